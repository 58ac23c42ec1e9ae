/*
 * Swipe-to-refresh layout that creates its own list in the constructor. Callers reach the list
 * through getRecycleView.
 */
package com.test.yanxiu.common_base.ui.recycler_view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.lanvonix.gphone.faceshow.customview.LoadMoreRecyclerView;

/**
 * Pull-to-refresh container around one LoadMoreRecyclerView.
 */
public class RefreshAndLoadMoreRecyclerView extends SwipeRefreshLayout {
    private LoadMoreRecyclerView mRecyclerView;

    public RefreshAndLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshAndLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new LoadMoreRecyclerView(context);
        // The list is the scrolling child that SwipeRefreshLayout watches for the pull gesture.
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setRefreshEnable(boolean enable) {
        // A disabled SwipeRefreshLayout ignores the pull gesture, but the list itself stays
        // scrollable.
        setEnabled(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        mRecyclerView.setLoadMoreEnable(enable);
    }

    public RecyclerView getRecycleView() {
        return mRecyclerView;
    }
}
