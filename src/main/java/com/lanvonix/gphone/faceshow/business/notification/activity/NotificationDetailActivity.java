/*
 * Fetches one notice in onCreate with NotificationDetailRequest and writes its title, creation
 * time and content into three text views. A server error or a transport failure only shows a toast
 * and leaves the views as laid out. There is no loading view or retry, so a failed load needs the
 * screen to be opened again.
 */
package com.lanvonix.gphone.faceshow.business.notification.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.business.notification.net.NotificationDetailRequest;
import com.lanvonix.gphone.faceshow.business.notification.net.NotificationDetailResponse;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import okhttp3.Request;

/**
 * Shows the notice named by the "notification_id" extra.
 */
public class NotificationDetailActivity extends FaceShowBaseActivity {

    private TextView mNoticeTitleView;
    private TextView mNoticeTimeView;
    private TextView mNoticeContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        setBackTitle("通知详情");

        mNoticeTitleView = (TextView) findViewById(R.id.tv_notice_title);
        mNoticeTimeView = (TextView) findViewById(R.id.tv_notice_time);
        mNoticeContentView = (TextView) findViewById(R.id.tv_notice_content);
        // Called only after the three views are found, since the success callback writes into
        // them.
        getNotice();
    }

    private void getNotice() {
        NotificationDetailRequest request = new NotificationDetailRequest();
        // A missing extra sends a null noticeId.
        request.noticeId = getIntent().getStringExtra("notification_id");
        request.startRequest(NotificationDetailResponse.class, new IYXHttpCallback<NotificationDetailResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, NotificationDetailResponse ret) {
                // Data is read only for code 0; any other code shows the server's message.
                if (ret.getCode() == 0) {
                    mNoticeTitleView.setText(ret.getData().getTitle());
                    mNoticeTimeView.setText(ret.getData().getCreateTime());
                    mNoticeContentView.setText(ret.getData().getContent());
                } else {
                    YXToastUtil.showToast(ret.getError().getMessage());
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                // A transport failure shows the Error's own message.
                YXToastUtil.showToast(error.getMessage());
            }
        });
    }
}
