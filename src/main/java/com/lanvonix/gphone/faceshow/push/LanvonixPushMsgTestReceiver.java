/*
 * Turns a JSON push payload, delivered as a string extra, into a local notification. Gson parses
 * the payload into a PushBean. The notification's content intent is a broadcast to
 * LanvonixPushReceiver that carries the bean, its objectId and the notification id, so tapping the
 * notification passes routing to that receiver. Type 221001 payloads are dropped while the app is
 * in the foreground.
 */
package com.lanvonix.gphone.faceshow.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;

/**
 * Builds a local notification from a JSON payload; tapping it broadcasts the PushBean to
 * LanvonixPushReceiver.
 */
public class LanvonixPushMsgTestReceiver extends BroadcastReceiver {
    /**
     * This string is both the intent action name and the extra key that holds the JSON payload.
     */
    public static final String PUSH_RECEIVER_INTENT_ACTION_TEST_MSG = "com.lanvonix.push.test.msg";

    @Override
    public void onReceive(Context context, Intent intent) {
        String payload = intent.getStringExtra(PUSH_RECEIVER_INTENT_ACTION_TEST_MSG);
        YXLogger.d("testPush", "Got Payload:" + payload);
        // A missing or empty payload ends handling, and no notification is shown.
        if (TextUtils.isEmpty(payload)) {
            return;
        }

        // serializeNulls affects only writing JSON, so it has no effect on the fromJson call
        // below.
        Gson gson = new GsonBuilder().serializeNulls().create();
        PushBean pushBean = gson.fromJson(payload, PushBean.class);

        if (pushBean != null) {
            // Whole seconds since the epoch, cast to int, become the notification id and the
            // PendingIntent request code; for example, 1234567890123 ms gives 1234567890.
            int notifId = (int) (System.currentTimeMillis() / 1000);
            Intent pushIntent = new Intent(context, LanvonixPushReceiver.class);

            //IM消息在前台时不弹通知
            if (221001 == pushBean.getType()) {
                if (FaceShowBaseActivity.isAppOnForeground()) {
                    return;
                } else {
                    try {
                        // For IM messages, a numeric objectId replaces the time-based id, so later
                        // pushes for the same object replace one notification. A non-numeric id
                        // throws, which is caught, and the time-based id is kept.
                        notifId = Integer.parseInt(pushBean.getObjectId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                pushIntent.putExtra("objectId", pushBean.getObjectId());
                pushIntent.putExtra("notificationId", notifId);
                pushIntent.putExtra("pushBean", pushBean);
                // With FLAG_UPDATE_CURRENT and notifId as the request code, a later push with the
                // same id overwrites the extras of the existing PendingIntent instead of leaving
                // the stale ones.
                PendingIntent pending = PendingIntent.getBroadcast(context, notifId, pushIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setSmallIcon(R.mipmap.ic_launcher);
                if (!TextUtils.isEmpty(pushBean.getTitle())) {
                    builder.setContentTitle(pushBean.getTitle());
                }
                builder.setContentText(pushBean.getContent());
                builder.setContentIntent(pending);
                Notification notification = builder.build();
                // Assigning flags replaces any flags the builder set, leaving only auto-cancel, so
                // tapping dismisses the notification.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                NotificationManager mNotifManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                mNotifManager.notify(notifId, notification);
            } catch (Exception e) {
                // Any failure while building or posting the notification is logged under the
                // testPush tag, and no notification appears.
                Log.e("testPush", e.getMessage());
            }
        }
    }
}
