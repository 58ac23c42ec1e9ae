/*
 * Click callback that receives the clicked row's view, value and index.
 */
package com.test.yanxiu.common_base.ui.recycler_view;

import android.view.View;

public interface OnRecyclerViewItemClickListener<T> {
    void onItemClick(View itemView, T data, int position);
}
