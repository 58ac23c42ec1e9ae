/*
 * Renders a questionnaire or evaluation step as one RadioGroup per question, built at run time,
 * and submits one chosen option per question. onCreate reads the step id and type, then
 * getQuestionnaire fetches the data. showQuestions rebuilds the layout and mGroups together, and
 * submit walks mGroups in that same order to collect the option ids stored in the button tags.
 * After a successful submit it posts a TaskRefreshEvent and refetches. The answered flag in the
 * new data then disables every button and hides the submit view.
 */
package com.lanvonix.gphone.faceshow.business.course.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.business.course.net.GetQuestionnaireRequest;
import com.lanvonix.gphone.faceshow.business.course.net.GetQuestionnaireResponse;
import com.lanvonix.gphone.faceshow.business.course.net.SubmitQuestionnaireRequest;
import com.lanvonix.gphone.faceshow.event.TaskRefreshEvent;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;
import com.lanvonix.gphone.faceshow.util.TaskUtil;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * A questionnaire (type "5") or evaluation (type "7"): one choice per question, all required, then
 * read-only once answered.
 */
public class EvaluationActivity extends FaceShowBaseActivity {

    private String mStepId;
    private LinearLayout mQuestionsLayout;
    private TextView mSubmitView;
    /**
     * Holds one group per question in display order. showQuestions refills it and submit reads it,
     * and its order fixes the order of ids in the answers string.
     */
    private List<RadioGroup> mGroups = new ArrayList<>();

    public static void invoke(Context context, String stepId, String type) {
        Intent intent = new Intent(context, EvaluationActivity.class);
        // The lowercase key "stepid" must match the key onCreate reads. The push path in
        // pushInvoke writes the same key.
        intent.putExtra("stepid", stepId);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Unlike invoke, this always adds FLAG_ACTIVITY_NEW_TASK, whatever kind of context it is
     * given.
     */
    public static void pushInvoke(Context context, String stepId, String type) {
        Intent intent = new Intent(context, EvaluationActivity.class);
        intent.putExtra("stepid", stepId);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        mStepId = getIntent().getStringExtra("stepid");
        // Push 102 sends no type; it then counts as an evaluation.
        String type = getIntent().getStringExtra("type");
        // Calling equals on the constant keeps a null type from throwing. Any value other than
        // QUESTIONNAIRES gets the evaluation title.
        setBackTitle(TaskUtil.QUESTIONNAIRES.equals(type) ? "问卷" : "评价");

        mQuestionsLayout = (LinearLayout) findViewById(R.id.ll_questions);
        mSubmitView = (TextView) findViewById(R.id.tv_evaluation_submit);
        mSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        getQuestionnaire();
    }

    private void getQuestionnaire() {
        GetQuestionnaireRequest request = new GetQuestionnaireRequest();
        request.stepId = mStepId;
        request.startRequest(GetQuestionnaireResponse.class, new IYXHttpCallback<GetQuestionnaireResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, GetQuestionnaireResponse ret) {
                if (ret.getCode() == 0) {
                    showQuestions(ret.getData());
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

    private void showQuestions(GetQuestionnaireResponse.DataBean data) {
        // Both the views and mGroups are cleared, so a refetch after submit does not add a second
        // copy of the form, and submit never reads groups that are off screen.
        mQuestionsLayout.removeAllViews();
        mGroups.clear();
        TextView headView = new TextView(this);
        headView.setText(data.getTitle());
        headView.setTextSize(17);
        mQuestionsLayout.addView(headView);
        // Turns 12 dp into pixels. A density of 2.0 gives 24 px and 3.0 gives 36 px. The cast
        // truncates, so 1.75 gives 21 px.
        int gap = (int) (12 * getResources().getDisplayMetrics().density);
        int number = 1;
        for (GetQuestionnaireResponse.QuestionBean question : data.getQuestions()) {
            TextView questionView = new TextView(this);
            // Post-increment numbers the questions from one: the first is shown as "1. " plus its
            // title, the next as "2. ", and so on.
            questionView.setText(number++ + ". " + question.getTitle());
            questionView.setPadding(0, gap, 0, 0);
            mQuestionsLayout.addView(questionView);
            RadioGroup group = new RadioGroup(this);
            // The group goes into the layout first and each button into its group before any
            // check, so the group assigns the button an id and tracks which one is checked.
            mQuestionsLayout.addView(group);
            for (GetQuestionnaireResponse.OptionBean option : question.getOptions()) {
                RadioButton button = new RadioButton(this);
                button.setText(option.getContent());
                // The option id rides in the tag, and submit reads it back from the checked
                // button.
                button.setTag(option.getId());
                // Answered forms keep their chosen buttons checked but disabled, so the answer
                // shows and cannot change.
                button.setEnabled(!data.isAnswered());
                group.addView(button);
                // Checking through the group unchecks its siblings, so if the data marks several
                // options of one question as chosen, the last one stays checked.
                if (option.isChosen()) {
                    button.setChecked(true);
                }
            }
            mGroups.add(group);
        }
        mSubmitView.setVisibility(data.isAnswered() ? View.GONE : View.VISIBLE);
    }

    private void submit() {
        List<String> answers = new ArrayList<>();
        for (RadioGroup group : mGroups) {
            // NO_ID means this question has no choice yet. One unanswered question stops the whole
            // submit before any request is made.
            int checkedId = group.getCheckedRadioButtonId();
            if (checkedId == View.NO_ID) {
                YXToastUtil.showToast("请完成所有题目");
                return;
            }
            answers.add((String) group.findViewById(checkedId).getTag());
        }
        SubmitQuestionnaireRequest request = new SubmitQuestionnaireRequest();
        request.stepId = mStepId;
        // Ids follow question order. Chosen ids 11 and 23 become "11,23".
        request.answers = TextUtils.join(",", answers);
        request.startRequest(FaceShowBaseResponse.class, new IYXHttpCallback<FaceShowBaseResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, FaceShowBaseResponse ret) {
                if (ret.getCode() == 0) {
                    YXToastUtil.showToast("提交成功");
                    EventBus.getDefault().post(new TaskRefreshEvent());
                    // The refetch redraws from the server's data. Only its answered flag turns the
                    // form read-only; nothing here disables it locally.
                    getQuestionnaire();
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
