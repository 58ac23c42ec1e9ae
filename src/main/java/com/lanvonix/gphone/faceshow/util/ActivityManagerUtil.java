/*
 * Extends the base activity tracker with helpers that find or finish MainActivity instances in the
 * inherited activityList, and adds a sign-out sequence. Sign-out disconnects chat, cancels all
 * notifications, and unbinds the push alias while user info still exists. It then opens the login
 * screen, clears the stored login info and finishes the calling activity.
 */
package com.lanvonix.gphone.faceshow.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.igexin.sdk.PushManager;
import com.lanvonix.gphone.faceshow.FaceShowApplication;
import com.lanvonix.gphone.faceshow.business.homepage.activity.MainActivity;
import com.lanvonix.gphone.faceshow.business.login.activity.LoginActivity;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.im.manager.MqttConnectManager;
import com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil;

public class ActivityManagerUtil extends YXActivityMangerUtil {
    /**
     * 结束首页界面
     */
    public static void finishMainActivity() {
        // The null and empty checks let this run before any activity is tracked; every
        // MainActivity instance is finished, not just the first.
        if (activityList != null && activityList.size() > 0) {
            for (Activity a : activityList) {
                if (a instanceof MainActivity) {
                    a.finish();
                }
            }
        }
    }

    /**
     * 判断是否存在首页界面
     *
     * @return 成功返回true
     */
    public static boolean hasMainActivity() {
        if (activityList != null && activityList.size() > 0) {
            for (Activity a : activityList) {
                if (a instanceof MainActivity) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 退出
     *
     * @param thisActivity
     */
    public static void signOut(Activity thisActivity) {
        //聊天服务
        MqttConnectManager.getInstance().disconnectMqttServer();
        //个推推送服务
        clearGTPushSettings();
        // Order matters here: clearGTPushSettings reads the user id, so login info is cleared only
        // after it. The login screen is also started before this activity finishes.
        LoginActivity.invoke(thisActivity);
        UserInfoManager.getInstance().clearLoginInfo();
        thisActivity.finish();
    }

    private static void clearGTPushSettings() {
        NotificationManager notificationManager = (NotificationManager) FaceShowApplication.getInstance().
                getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        // The alias is the user id as a string; without stored user info there is no alias to
        // unbind, so only the notifications are cleared.
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            PushManager.getInstance().unBindAlias(FaceShowApplication.getInstance(), String.valueOf(UserInfoManager.getInstance().getUserInfo().getUserId()), true, "2000");
        }


    }


}
