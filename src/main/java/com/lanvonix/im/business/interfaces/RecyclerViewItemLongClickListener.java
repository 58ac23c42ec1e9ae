/*
 * Long-press callback for a list item that receives its position and topic bean and returns a
 * boolean result.
 */
package com.lanvonix.im.business.interfaces;

import com.lanvonix.im.bean.TopicItemBean;

public interface RecyclerViewItemLongClickListener {

	public abstract boolean onItemLongClicked(int position,TopicItemBean mTopicItemBean);
}
