/*
 * Removes a shown notification by its id, using the system NotificationManager from the given
 * context.
 */
package com.lanvonix.lib.yx_basic_library.util;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtil {

    public static void cancelNotificationById(Context context, int id) {

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }


}
