/*
 * RecyclerView adapter base that keeps its rows in mDatas. setData replaces the rows and addData
 * appends to them, and each ends with a full notifyDataSetChanged.
 */
package com.test.yanxiu.common_base.ui.recycler_view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter holding its rows in mDatas. Subclasses create and bind the holders.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    /**
     * Public and reassignable, which is why getItemCount accepts a null list.
     */
    public List<T> mDatas = new ArrayList<>();
    protected OnRecyclerViewItemClickListener<T> mOnRecyclerViewItemClickListener;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<T> listener) {
        mOnRecyclerViewItemClickListener = listener;
    }

    /**
     * Replaces the rows with a copy of the list; null leaves the list empty.
     */
    public void setData(List<T> data) {
        // A new list each time, so later changes to the caller's list do not reach the adapter.
        mDatas = new ArrayList<>();
        if (data != null) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the rows; null is ignored.
     */
    public void addData(List<T> data) {
        if (data == null) {
            return;
        }
        // Appends to the adapter's own copy, never to the list passed to setData.
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
