/*
 * Decides where the app goes at start. onCreate asks UserInfoManager.checkUserStatus(); if it
 * passes, it records an auto-login statistic and opens MainActivity with any PushBean given to
 * invoke, and otherwise it opens LoginActivity. Either way it then finishes, so this screen never
 * stays behind the next one.
 */
package com.lanvonix.gphone.faceshow.business.homepage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.business.login.activity.LoginActivity;
import com.lanvonix.gphone.faceshow.business.statistics.AppUsedDetailUtil;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.gphone.faceshow.push.PushBean;

/**
 * Launcher screen without a layout: a complete saved login goes straight to MainActivity (with
 * the push that started the app, if any), anything else to LoginActivity.
 */
public class WelcomeActivity extends FaceShowBaseActivity {
    private static final String EXTRA_PUSH_BEAN = "pushBean";

    public static void invoke(Context context, PushBean pushBean) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.putExtra(EXTRA_PUSH_BEAN, pushBean);
        // Starting an activity from a non-Activity context, such as a receiver or the application,
        // needs FLAG_ACTIVITY_NEW_TASK or the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserInfoManager.getInstance().checkUserStatus()) {
            AppUsedDetailUtil.statisticsAppUsed(AppUsedDetailUtil.AUTO_LOGIN);
            // When the app was launched without invoke the extra is absent, so the cast yields
            // null and MainActivity gets no push.
            MainActivity.invoke(this, (PushBean) getIntent().getSerializableExtra(EXTRA_PUSH_BEAN));
        } else {
            LoginActivity.invoke(this);
        }
        finish();
    }
}
