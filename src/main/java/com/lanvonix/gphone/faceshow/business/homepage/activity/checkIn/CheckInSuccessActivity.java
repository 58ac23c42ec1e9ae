/*
 * Reads the CheckInResponse handed over by toThiAct and shows its sign-in time and site when data
 * is present. It posts a CheckInSuccessEvent on the default EventBus each time it is created.
 */
package com.lanvonix.gphone.faceshow.business.homepage.activity.checkIn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.event.CheckInSuccessEvent;
import com.lanvonix.gphone.faceshow.http.checkin.CheckInResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * Sign-in result. The reply of an "already signed in" answer has no data, so only "已签到" is shown
 * then. Posting CheckInSuccessEvent makes the task list reload.
 */
public class CheckInSuccessActivity extends FaceShowBaseActivity {

    private static final String EXTRA_RESPONSE = "response";

    /**
     * The response goes in as a Serializable extra and is read back with getSerializableExtra in
     * onCreate.
     */
    public static void toThiAct(Activity activity, CheckInResponse response) {
        Intent intent = new Intent(activity, CheckInSuccessActivity.class);
        intent.putExtra(EXTRA_RESPONSE, response);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_in_activity_success);

        setBackTitle("签到成功");

        TextView tvTime = (TextView) findViewById(R.id.tv_check_in_success_time);
        TextView tvSite = (TextView) findViewById(R.id.tv_check_in_success_site);
        CheckInResponse response = (CheckInResponse) getIntent().getSerializableExtra(EXTRA_RESPONSE);
        // A reply without data gets a plain label in place of the time, and the site line is
        // removed from the layout.
        if (response.getData() != null) {
            tvTime.setText("签到时间：" + response.getData().getSigninTime());
            tvSite.setText("签到地点：" + response.getData().getSite());
        } else {
            tvTime.setText("已签到");
            tvSite.setVisibility(View.GONE);
        }

        // Posted on every onCreate, including re-creation after a configuration change, so
        // subscribers may reload more than once.
        EventBus.getDefault().post(new CheckInSuccessEvent("签到成功"));
    }
}
