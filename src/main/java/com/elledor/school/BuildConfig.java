package com.elledor.school;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elledor.school";
  public static final String BUILD_TYPE = "release";
}
