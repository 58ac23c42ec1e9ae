/*
 * Keeps the four server addresses the app talks to in a singleton that is created on first use.
 * init reads a JSON asset, parses it with Gson into a list of environment entries, picks one by
 * the build's index and copies its fields in through setEnv. setEnv can also be called directly to
 * repoint the app, as the tests do. The getters return null until init or setEnv has run.
 */
package com.test.yanxiu.common_base.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.lanvonix.gphone.faceshow.BuildConfig;
import com.lanvonix.lib.yx_basic_library.util.areas.FileUtils;

import java.util.List;

/**
 * Server addresses of the current environment: entry BuildConfig.ENV_CONFIG_CURRENTINDEX of the
 * asset BuildConfig.URL_SERVER_FILE_NAME.
 */
public class UrlRepository {
    private static UrlRepository instance;

    private String server;
    private String imServer;
    private String scanLoginUrl;
    private String uploadHost;

    public static UrlRepository getInstance() {
        // The instance is created on the first call and reused by every later call.
        if (instance == null) {
            instance = new UrlRepository();
        }
        return instance;
    }

    private UrlRepository() {
    }

    public void init(Context context) {
        String json = FileUtils.getFromAssets(BuildConfig.URL_SERVER_FILE_NAME, context);
        // The JSON needs a top-level data array, and the entry at the build's index is used, so an
        // index past its end throws IndexOutOfBoundsException.
        EnvConfig env = new Gson().fromJson(json, EnvConfigs.class).data.get(BuildConfig.ENV_CONFIG_CURRENTINDEX);
        setEnv(env.server, env.imServer, env.scanLoginUrl, env.uploadHost);
    }

    /**
     * Replaces all four addresses at once, and a null argument clears that address; the tests rely
     * on this when they care about only the app server.
     */
    public void setEnv(String server, String imServer, String scanLoginUrl, String uploadHost) {
        this.server = server;
        this.imServer = imServer;
        this.scanLoginUrl = scanLoginUrl;
        this.uploadHost = uploadHost;
    }

    public String getServer() {
        return server;
    }

    public String getImServer() {
        return imServer;
    }

    public String getScanLoginUrl() {
        return scanLoginUrl;
    }

    public String getUploadHost() {
        return uploadHost;
    }

    /**
     * Gson fills these holders by field name, so the JSON keys must be exactly data, server,
     * imServer, scanLoginUrl and uploadHost.
     */
    private static class EnvConfigs {
        List<EnvConfig> data;
    }

    private static class EnvConfig {
        String server;
        String imServer;
        String scanLoginUrl;
        String uploadHost;
    }
}
