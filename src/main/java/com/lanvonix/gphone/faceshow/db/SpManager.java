/*
 * Reads and writes the area list JSON and its version number as two entries of a private
 * preferences file, reached through the application instance.
 */
package com.lanvonix.gphone.faceshow.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvonix.gphone.faceshow.FaceShowApplication;

/**
 * Keeps the downloaded area list and its version in their own preferences file.
 */
public class SpManager {
    public static final String SP_NAME = "face_show_sp_area";
    private static final String AREA_JSON = "area_json";
    private static final String AREA_JSON_VERSION = "area_json_version";

    private static SharedPreferences getSp() {
        // Using the application context lets these static methods run without an activity. The
        // file is looked up again on each call.
        return FaceShowApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 0 when nothing was saved, so any served version of 1 or more is downloaded.
     */
    public static int getAreaJsonVersion() {
        return getSp().getInt(AREA_JSON_VERSION, 0);
    }

    /**
     * The list and its version are written together.
     */
    public static void saveArea(String json, int version) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.putString(AREA_JSON, json);
        editor.putInt(AREA_JSON_VERSION, version);
        // commit writes synchronously on the calling thread, so both values are stored before this
        // method returns.
        editor.commit();
    }

    /**
     * "" when nothing was saved.
     */
    public static String getAreaJson() {
        return getSp().getString(AREA_JSON, "");
    }
}
