package com.lanvonix.gphone.faceshow;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.lanvonix.gphone.faceshow";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "master";
    public static final int VERSION_CODE = 10;
    public static final String VERSION_NAME = "1.5";
    public static final String PRODUCT_NAME = "master";
    public static final String URL_SERVER_FILE_NAME = "env_config.json";
    public static final int ENV_CONFIG_CURRENTINDEX = 0;
    public static final String TCAGENT_KEY = "YOUR_TCAGENT_KEY";
    public static final String PRODUCTLINE = "4";
}
