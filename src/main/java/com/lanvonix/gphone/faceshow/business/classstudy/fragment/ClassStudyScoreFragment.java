/*
 * Shows the current user's class score: a header with the total points and class rank, and a
 * vertical list of score items. onCreateView wraps the layout in a PublicLoadLayout. initView sets
 * up the list and starts the first request, then initHeader finds the header views, fills in fixed
 * labels and links to the ranking screen. Each request shows the loading view. A success with code
 * 0 fills the header and list through setViewData; any other result shows an error view whose
 * retry button repeats the request. refreshData lets a caller reload the same data.
 */
package com.lanvonix.gphone.faceshow.business.classstudy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.lanvonix.common_base.ui.FaceShowBaseFragment;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.classstudy.activity.ClassStudyRankingActivity;
import com.lanvonix.gphone.faceshow.business.classstudy.adapter.ClassStudyScoreAdapter;
import com.lanvonix.gphone.faceshow.business.classstudy.net.ClassStudyScoreRequest;
import com.lanvonix.gphone.faceshow.business.classstudy.net.ClassStudyScoreResponse;
import com.lanvonix.gphone.faceshow.customview.PublicLoadLayout;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;

import okhttp3.Request;

public class ClassStudyScoreFragment extends FaceShowBaseFragment {
    private PublicLoadLayout mRootView;
    private RecyclerView rv_class_score;
    private ClassStudyScoreAdapter mAdapter;
    private TextView tv_class_label;
    private TextView tv_class_total;
    private TextView tv_class_ranking;
    private TextView tv_list_label;
    private ImageView iv_go_ranking;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = new PublicLoadLayout(getContext());
        mRootView.setContentView(R.layout.class_study_fragment_score);
        mRootView.setErrorLayoutFullScreen();
        initView(mRootView);
        initHeader(mRootView);
        return mRootView;
    }

    private void initView(View view) {
        rv_class_score = (RecyclerView) view.findViewById(R.id.rv_class_score);
        rv_class_score.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new ClassStudyScoreAdapter(getContext());
        rv_class_score.setAdapter(mAdapter);
        // The first request starts here, before initHeader has looked up the header views; those
        // views are written only from the response callback, through setViewData.
        requestData();
        mRootView.setRetryButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }

    private void initHeader(View view) {
        tv_class_label = (TextView) view.findViewById(R.id.tv_class_label);
        tv_class_total = (TextView) view.findViewById(R.id.tv_class_total);
        tv_class_ranking = (TextView) view.findViewById(R.id.tv_class_ranking);
        iv_go_ranking = (ImageView) view.findViewById(R.id.iv_go_ranking);
        tv_list_label = (TextView) view.findViewById(R.id.tv_list_label);
        tv_class_label.setText("当前积分");
        tv_list_label.setText("得分明细");
        tv_class_ranking.setText("班级排名：");
        iv_go_ranking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassStudyRankingActivity.invoke(getActivity(), 1);
            }
        });
    }

    /**
     * Public reload hook; it runs the same path as the first load, including the loading view.
     */
    public void refreshData() {
        requestData();
    }

    private void requestData() {
        mRootView.showLoadingView();
        final ClassStudyScoreRequest request = new ClassStudyScoreRequest();
        // The class id is read from the stored user info on every request, not cached in the
        // fragment.
        request.clazsId = UserInfoManager.getInstance().getClazsInfoBean().getId();
        request.startRequest(ClassStudyScoreResponse.class, new IYXHttpCallback<ClassStudyScoreResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, ClassStudyScoreResponse ret) {
                // The loading state ends before either branch, so the data or the error view is
                // what remains visible.
                mRootView.finish();
                if (ret != null && ret.getCode() == 0) {
                    setViewData(ret);

                } else {
                    // A null response passes a null message to the error view.
                    mRootView.showOtherErrorView(ret == null ? null : ret.getMessage());
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                // The network error view uses the retry listener set in initView, which calls
                // requestData again.
                mRootView.showNetErrorView();
            }
        });
    }

    /**
     * Only the response code is checked before this point, so data and userScore are read without
     * null checks.
     */
    private void setViewData(ClassStudyScoreResponse ret) {
        String totalScore = ret.getData().getUserScore().getTotalScore();
        // A null or empty total is shown as "0".
        tv_class_total.setText(TextUtils.isEmpty(totalScore) ? "0" : totalScore);
        // Replaces the plain label set in initHeader with HTML where the rank is colored; for
        // example, a rank of 3 renders as 班级排名：第3名 with 第3名 in the colored span.
        tv_class_ranking.setText(Html.fromHtml(String.format("班级排名：<font color='#1da1f2'>第%d名</font>", ret.getData().getScoreRanking())));
        // The list is replaced with this response's items rather than appended to.
        mAdapter.setData(ret.getData().getUserScore().getUserScoreItems());
    }
}
