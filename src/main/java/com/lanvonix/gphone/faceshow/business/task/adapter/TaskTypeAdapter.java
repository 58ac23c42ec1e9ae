/*
 * Lists task categories and keeps a single selected row, tracked by index in selectedPosition.
 * Because the index starts at 0, the first row begins selected. A tap on another row moves the
 * index, redraws the old and new rows, and reports the item to the listener. On bind, the
 * selection is copied into each bean's flag, and the holder then sets the selected state of the
 * icon and texts and shows finished/total counts.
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
import com.lanvonix.gphone.faceshow.business.task.bean.TaskTypeBean;
import com.lanvonix.gphone.faceshow.util.TaskUtil;

/**
 * 任务分类
 */
public class TaskTypeAdapter extends BaseAdapter<TaskTypeBean> {
    /**
     * Defaults to 0, so row 0 is highlighted before any tap.
     */
    private int selectedPosition;
    public TaskTypeAdapter(Context context) {
        super(context);
    }

    /**
     * 设置选中
     */
    private void setSelectedItem(int position) {
        // The old row is redrawn so it loses its highlight, and then the new one is redrawn to
        // gain it.
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.task_item_type, parent, false);
        final TaskTypeViewHolder holder = new TaskTypeViewHolder(mContext, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does not change the selection either.
                if (mOnRecyclerViewItemClickListener != null) {
                    final int position = holder.getAdapterPosition();
                    // Tapping the row that is already selected is ignored and not reported.
                    if (position == selectedPosition) {
                        return;
                    }
                    setSelectedItem(position);
                    mOnRecyclerViewItemClickListener.onItemClick(holder.itemView, mDatas.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The flag is written only when a row is bound, so beans for rows not yet bound keep their
        // earlier value.
        mDatas.get(position).setSelected(position == selectedPosition);
        holder.setData(position, mDatas.get(position));
    }

    static class TaskTypeViewHolder extends BaseViewHolder<TaskTypeBean> {
        private ImageView iv_task_type_icon;
        private TextView tv_task_type_name;
        private TextView tv_task_num;

        public TaskTypeViewHolder(Context context, View itemView) {
            super(context, itemView);

            iv_task_type_icon = (ImageView) itemView.findViewById(R.id.iv_task_type_icon);
            tv_task_type_name = (TextView) itemView.findViewById(R.id.tv_task_type_name);
            tv_task_num = (TextView) itemView.findViewById(R.id.tv_task_num);
        }

        @Override
        public void setData(int position, TaskTypeBean data) {
            TaskUtil.setTaskTypeIcon(iv_task_type_icon, data.getInteractType());
            iv_task_type_icon.setSelected(data.isSelected());
            tv_task_type_name.setSelected(data.isSelected());
            tv_task_num.setSelected(data.isSelected());
            tv_task_type_name.setText(data.getInteractTypeName());
            // The counts are shown as given, e.g. finishNum "3" and taskNum "5" display "3/5".
            tv_task_num.setText(String.format("%s/%s", data.getFinishNum(), data.getTaskNum()));
        }
    }
}
