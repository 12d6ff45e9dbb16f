package com.valrator.adyxw.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valrator.adyxw.android";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 475;
  public static final String VERSION_NAME = "1.4";
  public static final String APP_ID = "YOUR_APP_ID";
  public static final String APP_KEY = "YOUR_APP_KEY";
}
