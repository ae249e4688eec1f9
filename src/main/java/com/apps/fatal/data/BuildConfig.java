package com.apps.fatal.data;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.apps.fatal.data";
  public static final String BUILD_TYPE = "release";
  public static final Integer VersionCode = 47;
  public static final boolean IS_DEV_RELEASE = false;
}
