/*
 * Opens either with a server ErrorBean from the two-argument invoke or with none from the
 * one-argument invoke, and shows one message line under a back title.
 */
package com.lanvonix.gphone.faceshow.business.homepage.activity.checkIn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

/**
 * Sign-in failure: the server's error message, or a network notice when there is no error.
 */
public class CheckInErrorActivity extends FaceShowBaseActivity {

    private static final String EXTRA_ERROR = "error";

    /**
     * Callers pass an Activity, so no new-task flag is needed here.
     */
    public static void invoke(Activity activity, FaceShowBaseResponse.ErrorBean error) {
        Intent intent = new Intent(activity, CheckInErrorActivity.class);
        intent.putExtra(EXTRA_ERROR, error);
        activity.startActivity(intent);
    }

    public static void invoke(Activity activity) {
        activity.startActivity(new Intent(activity, CheckInErrorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_in_activity_error);

        setBackTitle("签到失败");

        TextView tvMsg = (TextView) findViewById(R.id.tv_check_in_error_msg);
        // Without the extra getSerializableExtra returns null, which selects the network notice;
        // with it the server's message is shown.
        FaceShowBaseResponse.ErrorBean error = (FaceShowBaseResponse.ErrorBean) getIntent().getSerializableExtra(EXTRA_ERROR);
        tvMsg.setText(error != null ? error.getMessage() : "网络异常，请稍后重试");
    }
}
