package com.ixnevex.tmkit.dev.track2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixnevex.tmkit.dev.track2";
  public static final String BUILD_TYPE = "release";
}
