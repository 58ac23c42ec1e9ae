/*
 * Shows task attachments (name and type icon) through the shared BaseAdapter. A tap on a row or on
 * its delete button is reported through the base item click listener, together with the view that
 * was tapped, so the listener can tell the two actions apart. Whether delete buttons show is read
 * from mDeletable when each holder is created.
 */
package com.lanvonix.gphone.faceshow.business.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.yanxiu.common_base.ui.recycler_view.BaseAdapter;
import com.test.yanxiu.common_base.ui.recycler_view.BaseViewHolder;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.task.bean.AttachmentInfo;
import com.lanvonix.gphone.faceshow.business.task.view.AnimDeleteBtnView;
import com.lanvonix.gphone.faceshow.util.AffixUtil;

/**
 * 任务附件列表
 */
public class TaskAttachmentAdapter extends BaseAdapter<AttachmentInfo> {
    /**
     * Read only in onCreateViewHolder, so it must be set before rows are created; holders that
     * already exist keep their visibility.
     */
    private boolean mDeletable;

    public TaskAttachmentAdapter(Context context) {
        super(context);
    }

    public void setDeletable(boolean deletable) {
        mDeletable = deletable;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.task_item_attachment, parent, false);
        // Listeners are attached once per holder and look up the position when tapped, so they
        // stay correct after the holder is rebound.
        final ViewHolder holder = new ViewHolder(mContext, view);
        holder.btn_delete.setVisibility(mDeletable ? View.VISIBLE : View.GONE);
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRecyclerViewItemClickListener == null) {
                    return;
                }

                int position = holder.getAdapterPosition();
                // getAdapterPosition can return -1 while a holder is detached or an update is
                // pending; this check keeps mDatas.get in range.
                if (position < 0 || position >= getItemCount()) {
                    return;
                }
                // Passing btn_delete rather than itemView is what marks this callback as a delete
                // tap.
                mOnRecyclerViewItemClickListener.onItemClick(holder.btn_delete, mDatas.get(position), position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRecyclerViewItemClickListener == null) {
                    return;
                }

                int position = holder.getAdapterPosition();
                if (position < 0 || position >= getItemCount()) {
                    return;
                }
                mOnRecyclerViewItemClickListener.onItemClick(holder.itemView, mDatas.get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(position, mDatas.get(position));
    }

    static class ViewHolder extends BaseViewHolder<AttachmentInfo> {
        private ImageView iv_attachment_type;
        private TextView tv_attachment_name;
        private AnimDeleteBtnView btn_delete;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);

            iv_attachment_type = (ImageView) itemView.findViewById(R.id.iv_attachment_type);
            tv_attachment_name = (TextView) itemView.findViewById(R.id.tv_attachment_name);
            btn_delete = (AnimDeleteBtnView) itemView.findViewById(R.id.btn_delete);
        }

        @Override
        public void setData(int position, AttachmentInfo data) {
            tv_attachment_name.setText(data.resName);
            AffixUtil.setAffixTypeIcon(iv_attachment_type, data.resType);
            // Called on every bind because holders are reused for different rows.
            btn_delete.reset();
        }
    }
}
