/*
 * Watches scrolling and, once the last adapter row is visible, sets a loading flag and calls the
 * listener's onLoadMore once. The flag blocks further calls until finishLoadMore clears it and
 * calls onLoadmoreComplte, so every load must end with finishLoadMore. An adapter, a
 * LinearLayoutManager and a listener must be set before scrolling can reach the end.
 */
package com.lanvonix.gphone.faceshow.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that asks its listener for more rows once the last row is visible. The listener
 * is asked once per load; finishLoadMore ends the load.
 */
public class LoadMoreRecyclerView extends RecyclerView {
    private LoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable = true;
    /**
     * True from the onLoadMore call until finishLoadMore, so repeated scroll events at the end do
     * not start a second load.
     */
    private boolean mLoading;

    public interface LoadMoreListener {
        void onLoadMore(LoadMoreRecyclerView view);

        void onLoadmoreComplte();
    }

    public LoadMoreRecyclerView(Context context) {
        super(context);
        init();
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!mLoadMoreEnable || mLoading) {
                    return;
                }
                int count = getAdapter().getItemCount();
                int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                // The count > 0 test matters for an empty adapter: count 0 gives count - 1 = -1,
                // which equals the -1 that findLastVisibleItemPosition returns when nothing is
                // shown. With 20 rows, a load starts once row 19 is visible.
                if (count > 0 && last == count - 1) {
                    mLoading = true;
                    mLoadMoreListener.onLoadMore(LoadMoreRecyclerView.this);
                }
            }
        });
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        // Turning this off stops new loads but does not clear a load already running.
        mLoadMoreEnable = enable;
    }

    public void finishLoadMore() {
        mLoading = false;
        mLoadMoreListener.onLoadmoreComplte();
    }
}
