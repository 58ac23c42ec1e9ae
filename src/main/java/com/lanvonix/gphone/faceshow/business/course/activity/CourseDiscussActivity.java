/*
 * Shows up to twenty comments of one discussion step and lets the user add one. The TaskBean
 * passed in through invoke supplies both the bar title and the step id for every request.
 * getDiscuss runs once on create and again after each successful post, and showComments rebuilds
 * the list adapter from scratch each time. A successful post clears the input, posts a
 * TaskRefreshEvent on the default EventBus so subscribers can reload task state, and then
 * refetches.
 */
package com.lanvonix.gphone.faceshow.business.course.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.business.course.net.GetDiscussRequest;
import com.lanvonix.gphone.faceshow.business.course.net.GetDiscussResponse;
import com.lanvonix.gphone.faceshow.business.course.net.SubmitDiscussRequest;
import com.lanvonix.gphone.faceshow.business.task.bean.TaskBean;
import com.lanvonix.gphone.faceshow.event.TaskRefreshEvent;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * A discussion step: the newest comments and a box to add one.
 */
public class CourseDiscussActivity extends FaceShowBaseActivity {

    /**
     * Set from the "task" extra in onCreate and dereferenced at once, so every start must carry
     * that extra, as invoke does.
     */
    private TaskBean mTask;
    private ListView mListView;
    private EditText mInputView;

    public static void invoke(Context context, TaskBean task) {
        Intent intent = new Intent(context, CourseDiscussActivity.class);
        intent.putExtra("task", task);
        // Android requires FLAG_ACTIVITY_NEW_TASK when the starting context is not an Activity,
        // such as an application context or a receiver.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_discuss);
        // Read back with getSerializableExtra, so the TaskBean travels in the intent as a
        // Serializable.
        mTask = (TaskBean) getIntent().getSerializableExtra("task");
        setBackTitle(mTask.getInteractName());

        mListView = (ListView) findViewById(R.id.lv_discuss);
        mInputView = (EditText) findViewById(R.id.edt_discuss);
        findViewById(R.id.tv_discuss_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDiscuss();
            }
        });
        getDiscuss();
    }

    private void getDiscuss() {
        GetDiscussRequest request = new GetDiscussRequest();
        request.stepId = mTask.getStepId();
        // Always asks for the first page of twenty. Nothing here asks for a later offset, so older
        // comments beyond twenty are never listed.
        request.offset = "0";
        request.pageSize = "20";
        request.startRequest(GetDiscussResponse.class, new IYXHttpCallback<GetDiscussResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, GetDiscussResponse ret) {
                if (ret.getCode() == 0) {
                    showComments(ret.getData().getComments());
                } else {
                    YXToastUtil.showToast(ret.getError().getMessage());
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                YXToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * Expects a non-null list. Each comment becomes one two-line row. For example, user A at 10:00
     * gives the first line "A · 10:00", with the content on the second line.
     */
    private void showComments(List<GetDiscussResponse.CommentBean> comments) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (GetDiscussResponse.CommentBean comment : comments) {
            Map<String, String> row = new HashMap<>();
            row.put("head", comment.getUserName() + " · " + comment.getCreateTime());
            row.put("content", comment.getContent());
            rows.add(row);
        }
        // The keys "head" and "content" map to text1 and text2 of the stock two-line item. A new
        // adapter replaces every old row instead of appending.
        mListView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"head", "content"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    private void submitDiscuss() {
        // Trimming makes input of only spaces count as empty, and the trimmed text is what gets
        // sent.
        String content = mInputView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            YXToastUtil.showToast("请输入内容");
            return;
        }
        SubmitDiscussRequest request = new SubmitDiscussRequest();
        request.stepId = mTask.getStepId();
        request.content = content;
        request.startRequest(FaceShowBaseResponse.class, new IYXHttpCallback<FaceShowBaseResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, FaceShowBaseResponse ret) {
                if (ret.getCode() == 0) {
                    // The input is cleared only on success, so text that failed to send stays in
                    // the box for another try.
                    mInputView.setText("");
                    EventBus.getDefault().post(new TaskRefreshEvent());
                    getDiscuss();
                } else {
                    YXToastUtil.showToast(ret.getError().getMessage());
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                YXToastUtil.showToast(error.getMessage());
            }
        });
    }
}
