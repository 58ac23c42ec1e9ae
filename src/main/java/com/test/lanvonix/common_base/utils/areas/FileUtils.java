/*
 * Reads a text file from the app's assets into one string, and can parse that string into an
 * object with Gson. The parser calls the reader and returns null when the read failed or gave an
 * empty string.
 */
package com.test.lanvonix.common_base.utils.areas;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {
   
    private FileUtils()
    {
        // Throwing here stops instantiation even through reflection, since the class holds only
        // static helpers.
        throw new AssertionError();
    }
   
    public static String getFromAssets(String fileName,Context context){ 
        AssetManager am = context.getApplicationContext().getAssets();

        StringBuffer stringBuffer;
         try { 
             InputStream is = am.open(fileName); 
                BufferedReader br = new BufferedReader(new InputStreamReader(is)); 
                 stringBuffer = new StringBuffer(); 
                 String str; 
                 // Lines are appended without their line breaks, so an asset holding "a" and "b"
                 // on two lines yields "ab".
                 do { 
                     str = br.readLine(); 
                     if (str == null) 
                         break; 
                     stringBuffer.append(str); 
                 } while (true); 
                 br.close(); 
	         } catch (Exception e) { 
	             e.printStackTrace(); 
	             // Any failure, such as a missing asset, returns null instead of a partial string.
	             return null; 
	         } 
            return stringBuffer.toString(); 
    }


    public static <T> T parserJsonFromAssets(Class<T> t, String JsonFileName, Context context) {

        String json = getFromAssets(JsonFileName, context);
        T bean = null;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            bean = gson.fromJson(json, t);
        }
        return bean;
    }


    /** 
     * The separator for the file extension. 
     */  
    public static final String FILE_EXTENSION_SEPARATOR = ".";  
}
