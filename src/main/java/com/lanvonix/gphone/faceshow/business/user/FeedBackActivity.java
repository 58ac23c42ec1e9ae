/*
 * Feedback screen: the user types text and taps the right-hand title text to send it. submit trims
 * the input and stops with a toast when nothing is left. Otherwise it starts a feedback request.
 * The callback closes the screen on code 0 and toasts the server's error message on any other code
 * or on a network failure. Beyond the text field, no state is kept between taps.
 */
package com.lanvonix.gphone.faceshow.business.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.business.user.net.FeedBackRequest;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import okhttp3.Request;

/**
 * Sends the typed text as feedback; the screen closes once the server has stored it.
 */
public class FeedBackActivity extends FaceShowBaseActivity {
    private EditText edt_feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        edt_feedback = (EditText) findViewById(R.id.edt_feedback);
        setBackTitle("意见反馈");
        // The shared title bar's right-hand text is reused as the submit button.
        TextView submitTv = (TextView) findViewById(R.id.title_layout_right_txt);
        submitTv.setText("提交");
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimmed so that input of only spaces or line breaks counts as empty; for example, "  "
        // becomes "" and is rejected by the check below.
        String content = edt_feedback.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            YXToastUtil.showToast("请输入反馈内容");
            return;
        }
        FeedBackRequest request = new FeedBackRequest();
        request.content = content;
        request.startRequest(FaceShowBaseResponse.class, new IYXHttpCallback<FaceShowBaseResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, FaceShowBaseResponse ret) {
                // Code 0 means stored. The screen finishes only then, so the typed text stays on
                // screen for another try when the server refuses it.
                if (ret.getCode() == 0) {
                    YXToastUtil.showToast("反馈成功");
                    finish();
                } else {
                    YXToastUtil.showToast(ret.getError().getMessage());
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                // Network failures show the error's own message and also leave the screen open
                // with the text intact.
                YXToastUtil.showToast(error.getMessage());
            }
        });
    }
}
