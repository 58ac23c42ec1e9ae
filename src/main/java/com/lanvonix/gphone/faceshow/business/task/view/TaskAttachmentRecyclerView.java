/*
 * Shows a task's attachments as a vertical list backed by TaskAttachmentAdapter, with a divider
 * under every row except the last. Tapping a row opens the attachment through AffixUtil. Tapping
 * its delete button removes the item from the adapter's data, notifies the adapter and reports the
 * new count to the size listener. getAttachmentResIds reads the current adapter data, so it
 * reflects deletions made in the list.
 */
package com.lanvonix.gphone.faceshow.business.task.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.test.yanxiu.common_base.ui.recycler_view.OnRecyclerViewItemClickListener;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.task.adapter.TaskAttachmentAdapter;
import com.lanvonix.gphone.faceshow.business.task.bean.AttachmentInfo;
import com.lanvonix.gphone.faceshow.util.AffixUtil;
import com.lanvonix.lib.yx_basic_library.customize.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class TaskAttachmentRecyclerView extends RecyclerView {

    private TaskAttachmentAdapter mAdapter;
    private OnDataSizeChangeListener mListener;

    public interface OnDataSizeChangeListener{
        void onSizeChange(int count);
    }

    /**
     * Notified only after a delete in this view; setAttachment does not call it.
     */
    public void setOnDataSizeChangeListener(OnDataSizeChangeListener listener){
        mListener = listener;
    }

    public TaskAttachmentRecyclerView(Context context) {
        super(context);
        init();
    }

    public TaskAttachmentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TaskAttachmentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mAdapter = new TaskAttachmentAdapter(getContext());
        setLayoutManager(new LinearLayoutManager(getContext()));
        addItemDecoration(new AttachmentDividerItemDecoration(getContext()));
        setAdapter(mAdapter);
        clearAnimation();
        // With no item animator a removed row disappears at once instead of animating out.
        setItemAnimator(null);
        mAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<AttachmentInfo>() {
            @Override
            public void onItemClick(View itemView, AttachmentInfo data, int position) {
                switch (itemView.getId()){
                    case R.id.rl_attachment://点击外链接 打开对应附件
                        AffixUtil.invoke(getContext(),data);
                        break;
                    case R.id.btn_delete://点击删除按钮
                        // The item object is removed from the adapter's list before the listener
                        // is told, so the count passed on below already excludes it; with three
                        // rows, deleting one reports 2.
                        mAdapter.mDatas.remove(data);
                        mAdapter.notifyItemRemoved(position);
                        if (mListener != null)
                            mListener.onSizeChange(mAdapter.getItemCount());
                        break;
                }
            }
        });
    }

    public void setAttachment(List<AttachmentInfo> attachmentInfos) {
        mAdapter.setData(attachmentInfos);
    }

    public void setDeletable(boolean canDelete) {
        mAdapter.setDeletable(canDelete);
    }

    static class AttachmentDividerItemDecoration extends RecycleViewDivider {

        public AttachmentDividerItemDecoration(Context context) {
            super(context, LinearLayoutManager.VERTICAL, R.drawable.task_attachment_item_divider_shape);
        }

        @Override
        protected boolean shouldDrawChildDivider(RecyclerView parent, View child, int itemIndex) {
            // The last index gets no divider line, matching the missing offset in getItemOffsets.
            if (itemIndex == parent.getAdapter().getItemCount() - 1)
                return false;
            else
                return super.shouldDrawChildDivider(parent, child, itemIndex);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);//获取整个view在外层view中的位置
            // Returning early leaves the last row's offsets at zero, so no space is reserved below
            // it.
            if (position == parent.getAdapter().getItemCount() - 1) {
                return;
            }
            super.getItemOffsets(outRect, view, parent, state);
        }
    }


    public List<String> getAttachmentResIds() {
        List<String> keyList = new ArrayList<>();
        // With an empty adapter the loop is skipped and an empty list is returned.
        if(mAdapter.getItemCount()>0){
            for (AttachmentInfo info : mAdapter.mDatas) {
                // Each resId is turned into its string form, in the adapter's list order.
                keyList.add(String.valueOf(info.resId));
            }
        }
        return keyList;
    }

}
