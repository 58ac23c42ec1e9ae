/*
 * Converts time strings between fixed patterns: it parses them to epoch milliseconds and builds a
 * compact sign-in range label from two full timestamps.
 */
package com.lanvonix.gphone.faceshow.util;

import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {
    public static final String FORMAT_SPACE_DOT = "yyyy.MM.dd HH:mm:ss";
    public static final String FORMAT_SPACE_DOT_NO_SEC = "yyyy.MM.dd HH:mm";
    public static final String FORMAT_SPACE_LINE = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_SPACE_TEXT = "yyyy年MM月dd日HH:mm";

    public static long timeString2Millis(String time, String farmat) {
        // Stays -1 when parsing fails, so callers get -1 instead of an exception; a null time or
        // pattern can still throw, since only ParseException is caught.
        long millis = -1;
        try {
            // Parses with the device's default locale and time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(farmat, Locale.getDefault());
            millis = simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    public static String getSignInTime(String startTime, String endTime) {
        // Both inputs must match "yyyy-MM-dd HH:mm:ss"; they are reformatted to "yyyy.MM.dd HH:mm"
        // before splitting.
        String start = YXDateFormatUtil.translationBetweenTwoFormat(startTime, FORMAT_SPACE_LINE,
                FORMAT_SPACE_DOT_NO_SEC);
        String end = YXDateFormatUtil.translationBetweenTwoFormat(endTime, FORMAT_SPACE_LINE,
                FORMAT_SPACE_DOT_NO_SEC);
        String[] startArr = start.split(" ");
        // Only the end's hour and minute are kept, so the label shows just the start date. For
        // date D, "09:30:00" and "11:00:00" give "D 09:30-11:00", with D in yyyy.MM.dd form.
        String[] endArr = end.split(" ")[1].split(":");
        String dateTime = startArr[0] + " " + startArr[1] + "-" + endArr[0] + ":" + endArr[1];
        return dateTime;
    }
}
