/*
 * Base holder for one row in a BaseAdapter.
 */
package com.test.yanxiu.common_base.ui.recycler_view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder that binds one row's data.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
    }

    /**
     * Binds one row: position is the row's index and data is its value.
     */
    public abstract void setData(int position, T data);
}
