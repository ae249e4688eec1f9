package com.apps.fatal.privacybrowser;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "browser.private.jet.vpn.web.adblock";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 47;
  public static final String VERSION_NAME = "1.0.3";
  public static final boolean IS_DEV_RELEASE = false;
}
