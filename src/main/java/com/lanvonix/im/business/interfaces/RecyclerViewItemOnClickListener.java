/*
 * Click callback for a list item, giving the clicked view and its position.
 */
package com.lanvonix.im.business.interfaces;

import android.view.View;

public interface RecyclerViewItemOnClickListener {

	public abstract void onItemClicked(View v,int position);
}
