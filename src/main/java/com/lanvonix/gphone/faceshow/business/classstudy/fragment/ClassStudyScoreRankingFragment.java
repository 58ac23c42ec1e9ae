/*
 * Pages through the class-wide score ranking in a list with pull-to-refresh and load-more. A
 * refresh asks from offset 0 and replaces the adapter data; load-more uses the current item count
 * as the offset and appends. After each non-empty page, load-more stays enabled only while the
 * adapter holds fewer rows than the server's totalElements. Failures become a full-screen error
 * view only when a refresh leaves the list empty; otherwise a toast is shown and the rows already
 * on screen stay.
 */
package com.lanvonix.gphone.faceshow.business.classstudy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.test.lanvonix.common_base.ui.FaceShowBaseFragment;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.classstudy.adapter.ClassStudyScoreRankingAdapter;
import com.lanvonix.gphone.faceshow.business.classstudy.net.ClassStudyScoreRankingRequest;
import com.lanvonix.gphone.faceshow.business.classstudy.net.ClassStudyScoreRankingResponse;
import com.lanvonix.gphone.faceshow.customview.LoadMoreRecyclerView;
import com.lanvonix.gphone.faceshow.customview.PublicLoadLayout;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import okhttp3.Request;

public class ClassStudyScoreRankingFragment extends FaceShowBaseFragment {
    private PublicLoadLayout mRootView;
    private ClassStudyScoreRankingAdapter mAdapter;
    private SwipeRefreshLayout swipe_refresh_layout;
    private LoadMoreRecyclerView rv_ranking;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = new PublicLoadLayout(getContext());
        mRootView.setContentView(R.layout.class_study_fragment_ranking);
        mRootView.setErrorLayoutFullScreen();
        initView(mRootView);
        return mRootView;
    }

    private void initView(View view) {
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mAdapter = new ClassStudyScoreRankingAdapter(getContext());
        rv_ranking = (LoadMoreRecyclerView) view.findViewById(R.id.rv_ranking);
        rv_ranking.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_ranking.setAdapter(mAdapter);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }
        });
        rv_ranking.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore(LoadMoreRecyclerView refreshLayout) {
                requestData(false);
            }

            @Override
            public void onLoadmoreComplte() {

            }
        });
        // requestData does not show the loading view itself, so retry shows it first.
        mRootView.setRetryButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRootView.showLoadingView();
                requestData(true);
            }
        });
        // The first load shows the full-screen loading view, while swipe refresh relies on the
        // layout's own spinner.
        mRootView.showLoadingView();
        requestData(true);
    }

    /**
     * refresh selects both the offset and whether the page replaces or extends the adapter data;
     * pageSize is left unset here.
     */
    private void requestData(final boolean refresh) {
        ClassStudyScoreRankingRequest request = new ClassStudyScoreRankingRequest();
        request.clazsId = UserInfoManager.getInstance().getClazsInfoBean().getId();
        // The offset equals the rows already held; for example, with 20 rows loaded the next page
        // is requested from "20".
        request.offset = refresh ? "0" : String.valueOf(mAdapter.getItemCount());
        request.startRequest(ClassStudyScoreRankingResponse.class, new IYXHttpCallback<ClassStudyScoreRankingResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, ClassStudyScoreRankingResponse ret) {
                // The loading view, swipe spinner and load-more footer are all ended before the
                // result is judged, so no branch leaves an indicator running.
                hideLoadingView();
                rv_ranking.finishLoadMore();
                if (ret != null && ret.getCode() == 0) {
                    // The page counts as empty if data, the score block or its element list is
                    // null, or the list has no items.
                    if (ret.getData() != null && ret.getData().getClazsUserScore() != null && ret.getData().getClazsUserScore().getElements() != null && !ret.getData().getClazsUserScore().getElements().isEmpty()) {
                        if (refresh) {
                            mAdapter.setData(ret.getData().getClazsUserScore().getElements());
                        } else {
                            mAdapter.addData(ret.getData().getClazsUserScore().getElements());
                        }
                        // For example, with totalElements 45, holding 40 rows keeps load-more on,
                        // while 45 rows turns it off. An empty page leaves this setting unchanged.
                        rv_ranking.setLoadMoreEnable(mAdapter.getItemCount() < ret.getData().getClazsUserScore().getTotalElements());
                    } else {
                        // An empty page during load-more, or during a refresh while rows are
                        // shown, changes nothing on screen.
                        if (refresh && mAdapter.getItemCount() == 0) {
                            mRootView.showOtherErrorView("无数据");
                        }
                    }
                } else {
                    // The message is taken from getError(), and is null when the response or its
                    // error is missing.
                    String message = ret != null && ret.getError() != null ? ret.getError().getMessage() : null;
                    if (refresh && mAdapter.getItemCount() == 0) {
                        mRootView.showOtherErrorView(message);
                    } else {
                        YXToastUtil.showToast(message);
                    }
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                rv_ranking.finishLoadMore();
                hideLoadingView();
                // The same rule as a bad response: full-screen error only for a refresh on an
                // empty list, otherwise a toast.
                if (refresh && mAdapter.getItemCount() == 0) {
                    mRootView.showNetErrorView();
                } else {
                    YXToastUtil.showToast(error.getMessage());
                }
            }
        });
    }

    /**
     * The swipe spinner is stopped only if it is running; finish ends the PublicLoadLayout loading
     * state.
     */
    private void hideLoadingView() {
        mRootView.finish();
        if (swipe_refresh_layout.isRefreshing()) {
            swipe_refresh_layout.setRefreshing(false);
        }
    }
}
