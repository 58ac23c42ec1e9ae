/*
 * Shows a vote step as one RadioGroup of options labelled with their counts, and sends the single
 * chosen option. onCreate starts getVote, and showVote rebuilds the options from each response
 * while disabling them and hiding submit once the user has voted. submitVote reads the option id
 * from the checked button's tag. After success it posts a TaskRefreshEvent and refetches, which
 * brings the new counts and the locked state.
 */
package com.lanvonix.gphone.faceshow.business.course.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.business.course.net.GetVoteRequest;
import com.lanvonix.gphone.faceshow.business.course.net.GetVoteResponse;
import com.lanvonix.gphone.faceshow.business.course.net.SubmitVoteRequest;
import com.lanvonix.gphone.faceshow.event.TaskRefreshEvent;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Request;

/**
 * A vote step: options with their counts, one choice, then read-only once the user has voted.
 */
public class VoteActivity extends FaceShowBaseActivity {

    private String mStepId;
    private TextView mVoteTitleView;
    private RadioGroup mOptionsGroup;
    private TextView mSubmitView;

    /**
     * The key "stepid" is also the one the push receiver writes.
     */
    public static void invoke(Context context, String stepId) {
        Intent intent = new Intent(context, VoteActivity.class);
        intent.putExtra("stepid", stepId);
        // Android requires FLAG_ACTIVITY_NEW_TASK when the starting context is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);
        mStepId = getIntent().getStringExtra("stepid");
        setBackTitle("投票");

        mVoteTitleView = (TextView) findViewById(R.id.tv_vote_title);
        mOptionsGroup = (RadioGroup) findViewById(R.id.rg_vote_options);
        mSubmitView = (TextView) findViewById(R.id.tv_vote_submit);
        mSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVote();
            }
        });
        getVote();
    }

    private void getVote() {
        GetVoteRequest request = new GetVoteRequest();
        request.stepId = mStepId;
        request.startRequest(GetVoteResponse.class, new IYXHttpCallback<GetVoteResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, GetVoteResponse ret) {
                if (ret.getCode() == 0) {
                    showVote(ret.getData());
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
     * Rebuilds every option from the response each time. An option "Yes" with a count of 3 is
     * labelled "Yes (3)".
     */
    private void showVote(GetVoteResponse.DataBean data) {
        mVoteTitleView.setText(data.getTitle());
        // The group would otherwise keep the id of a removed button as its checked one.
        mOptionsGroup.clearCheck();
        mOptionsGroup.removeAllViews();
        for (GetVoteResponse.OptionBean option : data.getOptions()) {
            RadioButton button = new RadioButton(this);
            button.setText(option.getContent() + " (" + option.getCount() + ")");
            button.setTag(option.getId());
            // Once the user has voted, every button is disabled, and the chosen one is still shown
            // checked.
            button.setEnabled(!data.isVoted());
            // Added before checking: the group gives the button an id and keeps the choice single.
            mOptionsGroup.addView(button);
            // The isVoted guard matters because TextUtils.equals(null, null) is true, so without
            // it an option with a null id would be checked while chosenOptionId is still null.
            if (data.isVoted() && TextUtils.equals(option.getId(), data.getChosenOptionId())) {
                button.setChecked(true);
            }
        }
        mSubmitView.setVisibility(data.isVoted() ? View.GONE : View.VISIBLE);
    }

    private void submitVote() {
        int checkedId = mOptionsGroup.getCheckedRadioButtonId();
        // Nothing is sent until an option is checked. NO_ID is the group's value when none is.
        if (checkedId == View.NO_ID) {
            YXToastUtil.showToast("请选择一个选项");
            return;
        }
        SubmitVoteRequest request = new SubmitVoteRequest();
        request.stepId = mStepId;
        // The tag set in showVote holds the option id, so the lookup by checked id returns the
        // chosen option's id.
        request.optionId = (String) mOptionsGroup.findViewById(checkedId).getTag();
        request.startRequest(FaceShowBaseResponse.class, new IYXHttpCallback<FaceShowBaseResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, FaceShowBaseResponse ret) {
                if (ret.getCode() == 0) {
                    YXToastUtil.showToast("投票成功");
                    EventBus.getDefault().post(new TaskRefreshEvent());
                    // The refetch brings back the counts including this vote, and the voted flag
                    // that locks the options.
                    getVote();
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
