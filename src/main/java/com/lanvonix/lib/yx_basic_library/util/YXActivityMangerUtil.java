/*
 * One process-wide list of activities, read and changed directly through its public static field.
 */
package com.lanvonix.lib.yx_basic_library.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Live activities, added in onCreate and removed in onDestroy by the base activity.
 */
public class YXActivityMangerUtil {
    public static List<Activity> activityList = new ArrayList<>();
}
