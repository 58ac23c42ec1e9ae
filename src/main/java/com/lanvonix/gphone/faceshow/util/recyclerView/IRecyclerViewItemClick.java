/*
 * Callback invoked with the clicked view and its item position.
 */
package com.lanvonix.gphone.faceshow.util.recyclerView;

import android.view.View;

public interface IRecyclerViewItemClick {
    void onItemClick(View v, int position);
}
