package com.galledex.manager;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.galledex.manager";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "4.4";

  public static final int VERSION_CODE = 44;
}
