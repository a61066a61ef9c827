package de.quadetra.shop;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.shopgate.android.app29765";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 700012;
  public static final String VERSION_NAME = "7.0.12";
}
