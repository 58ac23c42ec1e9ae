/*
 * Decodes HTML entities in the string values of a JSON object. dealHtml parses the text into a map
 * with Gson, htmlMap walks that map recursively and replaces strings in place, and the map is
 * serialized back to JSON. Text that is not a JSON object, or any failure on the way, yields the
 * input unchanged.
 */
package com.lanvonix.lib.yx_basic_library.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;

public class UnescapeHtmlUtil {

    public static String dealHtml(String srcHtml) {
        String result = srcHtml;
        // The anonymous TypeToken subclass keeps the generic Map<String, Object> type, which a
        // plain class literal would lose.
        Type mapType = new TypeToken<Map<String, Object>>() {
        }.getType();
        try {
            Gson mGson = new GsonBuilder().registerTypeAdapter(mapType, new CustomizedObjectTypeAdapter()).create();
            Map<String, Object> map = mGson.fromJson(result, mapType);
            htmlMap(map);
            result = mGson.toJson(map);
        } catch (Exception e) {
        }
        return result;
    }

    private static void htmlMap(Map<String, Object> map) {
        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iter.next();
            if (entry.getValue() == null)
                continue;
            // Exact class checks: numbers, booleans and subclasses of these types are left as they
            // are.
            if (entry.getValue().getClass().equals(String.class)) {
                String org = (String) entry.getValue();
                String des = unescapeHtml(org);
                entry.setValue(des);
            } else if (entry.getValue().getClass().equals(LinkedTreeMap.class)) {
                htmlMap((LinkedTreeMap<String, Object>) entry.getValue());
            } else if (entry.getValue().getClass().equals(ArrayList.class)) {
                ArrayList arrayList = (ArrayList) entry.getValue();
                if (arrayList != null && arrayList.size() > 0) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i) != null) {
                            if (arrayList.get(i).getClass().equals(String.class)) {
                                String org = (String) arrayList.get(i);
                                String des = unescapeHtml(org);
                                arrayList.set(i, des);
                            } else if (arrayList.get(i).getClass().equals(LinkedTreeMap.class)) {
                                htmlMap((Map<String, Object>) arrayList.get(i));
                            }
                        }
                    }

                }

            }
        }
    }

    /**
     * Repeats until a pass changes nothing, so double-escaped text is fully decoded: "&amp;lt;"
     * becomes "&lt;", then "<".
     */
    private static String unescapeHtml(String src) {
        String str = StringEscapeUtils.unescapeHtml4(src);
        if (!str.equals(src)) {
            str = unescapeHtml(str);
        }
        return str;
    }
}
