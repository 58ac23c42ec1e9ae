/*
 * Shows the class ranking by task progress as a paged list, with pull-to-refresh and load-more.
 * requestData(true) fetches from offset 0 and replaces the list. requestData(false) uses the
 * current item count as the offset and appends. Load-more stays enabled only while fewer rows are
 * shown than the server's reported total. The initial load and the retry button show the full
 * loading view, while a swipe shows only the refresh spinner; hideLoadingView clears both after
 * every response. An error after a refresh that leaves the list empty shows the full error view;
 * any other error only shows a toast.
 */
package com.lanvonix.gphone.faceshow.business.classstudy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.test.yanxiu.common_base.ui.FaceShowBaseFragment;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.classstudy.adapter.ClassStudyProgressRankingAdapter;
import com.lanvonix.gphone.faceshow.business.classstudy.net.ClassStudyProgressRankingRequest;
import com.lanvonix.gphone.faceshow.business.classstudy.net.ClassStudyProgressRankingResponse;
import com.lanvonix.gphone.faceshow.customview.LoadMoreRecyclerView;
import com.lanvonix.gphone.faceshow.customview.PublicLoadLayout;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import okhttp3.Request;

public class ClassStudyProgressRankingFragment extends FaceShowBaseFragment {

    private PublicLoadLayout mRootView;

    private SwipeRefreshLayout swipe_refresh_layout;
    private LoadMoreRecyclerView rv_ranking;

    private ClassStudyProgressRankingAdapter mAdapter;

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
        mAdapter = new ClassStudyProgressRankingAdapter(getContext());

        rv_ranking = (LoadMoreRecyclerView) view.findViewById(R.id.rv_ranking);
        rv_ranking.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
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

        mRootView.setRetryButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike a swipe, retry shows the full loader before sending the refresh request.
                mRootView.showLoadingView();
                requestData(true);
            }
        });

        mRootView.showLoadingView();
        requestData(true);
    }

    /**
     * The refresh flag chooses both the offset and whether the results replace or append. Callers
     * show any loading view themselves; this method does not.
     */
    private void requestData(final boolean refresh) {
        ClassStudyProgressRankingRequest request = new ClassStudyProgressRankingRequest();
        request.clazsId = UserInfoManager.getInstance().getClazsInfoBean().getId();
        // The offset is the count already shown. For example, with 20 rows the next page starts at
        // "20". It is sent as a string.
        request.offset = refresh ? "0" : String.valueOf(mAdapter.getItemCount());

        request.startRequest(ClassStudyProgressRankingResponse.class, new IYXHttpCallback<ClassStudyProgressRankingResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, ClassStudyProgressRankingResponse ret) {
                // Clears both the full loader and the swipe spinner whatever the outcome, so
                // neither stays on.
                hideLoadingView();

                // Only a non-null body with code 0 is treated as data; anything else goes to
                // showError with the server message, or null.
                if (ret != null && ret.getCode() == 0) {
                    setViewData(refresh,ret);
                } else {
                    showError(refresh, ret == null ? null : ret.getMessage());
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                hideLoadingView();
                // Transport failures pass a fixed network-error text, shown as a toast unless a
                // refresh leaves the list empty.
                showError(refresh,"网络错误");
            }
        });
    }

    private void hideLoadingView() {
        mRootView.finish();

        // Within this class the spinner only comes on through a user swipe, so it is turned off
        // only when it is showing.
        if (swipe_refresh_layout.isRefreshing()) {
            swipe_refresh_layout.setRefreshing(false);
        }
    }

    private void setViewData(boolean refresh,ClassStudyProgressRankingResponse data) {
        if (refresh) {
            mAdapter.setData(data.getData().getUserRank().getElements());
        } else {
            mAdapter.addData(data.getData().getUserRank().getElements());
        }
        // Ends the load-more state before deciding whether more pages remain.
        rv_ranking.finishLoadMore();
        // With a total of 45: after 20 rows, 20 < 45 keeps load-more on; at 45 rows it turns off.
        // An empty page leaves the count unchanged, so load-more stays on while the total is still
        // larger.
        rv_ranking.setLoadMoreEnable(mAdapter.getItemCount() < data.getData().getUserRank().getTotalElements());
    }

    private void showError(boolean refresh, String error) {
        // The full error view appears only when a refresh leaves nothing to show. A failed
        // load-more, or a refresh over existing rows, keeps the list and shows a toast instead.
        if (refresh && mAdapter.getItemCount() == 0) {
            mRootView.showNetErrorView();
        } else {
            YXToastUtil.showToast(error);
        }
        // Ends the load-more state on failure too, as setViewData does on success.
        rv_ranking.finishLoadMore();
    }
}
