package com.apps.fatal.data;

public final class R {
  private R() {}
}
