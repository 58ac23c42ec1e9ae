/*
 * Reads whole text files from the app's assets and maps JSON assets onto a class with Gson.
 */
package com.lanvonix.lib.yx_basic_library.util.areas;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {
    /**
     * 文件后缀名
     */
    public static final String FILE_EXTENSION_SEPARATOR = ".";

    /**
     * Throwing here blocks instantiation even through reflection, leaving only the static helpers.
     */
    private FileUtils() {
        throw new AssertionError();
    }

    public static String getFromAssets(String fileName, Context mContext) {
        String result = "";
        AssetManager am = mContext.getApplicationContext().getAssets();
        try {
            InputStream is = am.open(fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuffer stringBuffer = new StringBuffer();
            String str;
            // readLine drops line breaks, so lines are joined with no separator; JSON still
            // parses, but multi-line text loses its breaks.
            while ((str = br.readLine()) != null) {
                stringBuffer.append(str);
            }

            br.close();
            result = stringBuffer.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    public static <T> T parserJsonFromAssets(Class<T> t, String JsonFileName, Context context) {
        T bean = null;
        String json = FileUtils.getFromAssets(JsonFileName, context);
        // A null or empty read yields a null bean, and Gson is never called.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            bean = gson.fromJson(json, t);
        }
        return bean;
    }
}
