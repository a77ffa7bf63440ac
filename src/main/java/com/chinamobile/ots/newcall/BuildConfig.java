package com.chinamobile.ots.newcall;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
