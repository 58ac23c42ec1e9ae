/*
 * Binds task-type beans into rows that show each type's name and how many of its tasks are
 * finished out of the total. The adapter inflates one row layout per item and passes the bean at
 * each position to its holder, which only writes the two text views.
 */
package com.lanvonix.gphone.faceshow.business.classstudy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.test.yanxiu.common_base.ui.recycler_view.BaseAdapter;
import com.test.yanxiu.common_base.ui.recycler_view.BaseViewHolder;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.task.bean.TaskTypeBean;

public class ClassStudyProgressAdapter extends BaseAdapter<TaskTypeBean> {

    public ClassStudyProgressAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.class_study_item_progress, parent, false);
        return new TaskProgressViewHolder(mContext,view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // mDatas comes from the base adapter, and position must be within it or get throws.
        holder.setData(position,mDatas.get(position));
    }

    /**
     * The holder looks up its two views once, at construction, so each bind only sets text.
     */
    class TaskProgressViewHolder extends BaseViewHolder<TaskTypeBean> {

        private TextView tv_task_name;
        private TextView tv_task_progress;

        public TaskProgressViewHolder(Context context, View itemView) {
            super(context, itemView);
            tv_task_name = (TextView) itemView.findViewById(R.id.tv_task_name);
            tv_task_progress = (TextView) itemView.findViewById(R.id.tv_task_progress);
        }

        @Override
        public void setData(int position, TaskTypeBean data) {
            tv_task_name.setText(data.getInteractTypeName());
            // Formats the row as finished/total. For example, 3 finished of 5 tasks shows "3/5".
            // %s prints each getter's value through its string form.
            tv_task_progress.setText(String.format("%s/%s",data.getFinishNum(),data.getTaskNum()));
        }
    }
}
