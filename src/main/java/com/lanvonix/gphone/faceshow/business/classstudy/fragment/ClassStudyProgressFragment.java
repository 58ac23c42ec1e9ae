/*
 * Loads and shows the current class's task-completion summary: a completion figure, the class rank
 * and a per-task-type progress list. onCreateView wraps the layout in a PublicLoadLayout, on which
 * the loading and error views are shown. It then wires the list and header and starts the first
 * request. Each request reads the class id from UserInfoManager. The response either fills the
 * header and adapter or shows an error view, whose retry button repeats the request.
 * ClassStudyActivity calls refreshData when this tab is selected. Tapping the ranking arrow opens
 * the ranking screen on its progress tab.
 */
package com.lanvonix.gphone.faceshow.business.classstudy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.yanxiu.common_base.ui.FaceShowBaseFragment;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.classstudy.activity.ClassStudyRankingActivity;
import com.lanvonix.gphone.faceshow.business.classstudy.adapter.ClassStudyProgressAdapter;
import com.lanvonix.gphone.faceshow.business.classstudy.net.ClassStudyProgressRequest;
import com.lanvonix.gphone.faceshow.business.classstudy.net.ClassStudyProgressResponse;
import com.lanvonix.gphone.faceshow.customview.PublicLoadLayout;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXDigitUtil;

import okhttp3.Request;

public class ClassStudyProgressFragment extends FaceShowBaseFragment {

    /**
     * This is both the view returned to the fragment manager and the target of every loading and
     * error call. requestData depends on it being set first.
     */
    private PublicLoadLayout mRootView;
    private RecyclerView rv_task_progress;
    private ClassStudyProgressAdapter mAdapter;

    private TextView tv_class_label;
    private TextView tv_class_total;
    private TextView tv_class_ranking;
    private ImageView iv_go_ranking;
    private TextView tv_list_label;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = new PublicLoadLayout(getContext());
        mRootView.setContentView(R.layout.class_study_fragment_progress);
        mRootView.setErrorLayoutFullScreen();

        initView(mRootView);
        initHeader(mRootView);
        return mRootView;
    }

    private void initView(View view) {
        rv_task_progress = (RecyclerView) view.findViewById(R.id.rv_task_progress);
        rv_task_progress.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        mAdapter = new ClassStudyProgressAdapter(getContext());
        rv_task_progress.setAdapter(mAdapter);
        mRootView.setRetryButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        // Issues the first load as soon as the list and adapter exist. Retry and refreshData reuse
        // the same path.
        requestData();
    }


    private void initHeader(View view) {
        tv_class_label = (TextView) view.findViewById(R.id.tv_class_label);
        tv_class_total = (TextView) view.findViewById(R.id.tv_class_total);
        tv_class_ranking = (TextView) view.findViewById(R.id.tv_class_ranking);
        iv_go_ranking = (ImageView) view.findViewById(R.id.iv_go_ranking);
        tv_list_label = (TextView) view.findViewById(R.id.tv_list_label);

        tv_class_label.setText("任务完成率");
        tv_list_label.setText("进度详情");

        // A placeholder label without a number, replaced by the formatted rank once data arrives.
        tv_class_ranking.setText("班级排名：");
        iv_go_ranking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab index 0 is the progress ranking tab in ClassStudyRankingActivity.
                ClassStudyRankingActivity.invoke(ClassStudyProgressFragment.this.getActivity(),0);
            }
        });
    }

    /**
     * Called by ClassStudyActivity on tab selection. Each call shows the loading view and sends a
     * new request.
     */
    public void refreshData(){
        requestData();
    }

    private void requestData() {
        mRootView.showLoadingView();
        ClassStudyProgressRequest request = new ClassStudyProgressRequest();
        // Needs a current class in UserInfoManager, because getId is called on the result
        // directly.
        request.clazsId = UserInfoManager.getInstance().getClazsInfoBean().getId();
        request.startRequest(ClassStudyProgressResponse.class, new IYXHttpCallback<ClassStudyProgressResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, ClassStudyProgressResponse ret) {
                // The loading state is cleared before the branch, so both success and a
                // server-reported failure dismiss it.
                mRootView.finish();
                // A null body or any nonzero code counts as failure. The server's message goes to
                // the error view, or null when there is no body.
                if (ret ==null || ret.getCode() != 0) {
                    mRootView.showOtherErrorView(ret == null ? null : ret.getMessage());
                } else {
                    setViewData(ret);
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                // Transport failures show the network error view. Its retry button calls
                // requestData again.
                mRootView.showNetErrorView();
            }
        });
    }

    private void setViewData(ClassStudyProgressResponse ret) {
        // YXDigitUtil turns finishPercent into percentage text for the header.
        tv_class_total.setText(YXDigitUtil.floatToPercent(ret.getData().getFinishPercent()));
        // Html.fromHtml colors the rank part: rank 3 gives "班级排名：第3名", with the text after the
        // colon colored. %d needs an integer type from getClazsRank, or format throws.
        tv_class_ranking.setText(Html.fromHtml(String.format("班级排名：<font color='#1da1f2'>第%d名</font>",ret.getData().getClazsRank())));
        // Replaces the whole list with the interact types of this response.
        mAdapter.setData(ret.getData().getInteractTypes());
    }
}
