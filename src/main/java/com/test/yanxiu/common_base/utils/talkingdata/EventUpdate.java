/*
 * Static hooks that callers invoke at user actions; each one ignores its context and returns at
 * once.
 */
package com.test.yanxiu.common_base.utils.talkingdata;

import android.content.Context;

/**
 * Usage-event hooks. No analytics service is attached, so they record nothing.
 */
public class EventUpdate {

    public static void onChooseStageSubjectButton(Context context) {
    }

    public static void onDownloadByScan(Context context) {
    }

    public static void onDownloadByUrl(Context context) {
    }
}
