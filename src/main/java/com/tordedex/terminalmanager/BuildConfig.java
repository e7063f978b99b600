package com.tordedex.terminalmanager;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final String CLIENT_VERSION = "1.6.0";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.tordedex.terminalmanager";
}
