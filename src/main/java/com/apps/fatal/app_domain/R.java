package com.apps.fatal.app_domain;

public final class R
{
  private R(){}
}
