package com.app.bayhass1;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.app.bayhass1";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.14";
    public static final int VERSION_CODE = 15;
}
