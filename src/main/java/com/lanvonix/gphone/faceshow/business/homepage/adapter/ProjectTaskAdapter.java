/*
 * Lists project tasks and lets them be narrowed by interaction type through the Filterable
 * interface. setData points both mDatas, the full list, and mFilterDatas, the shown list, at the
 * same list, and every count and bind reads mFilterDatas. The filter scans mDatas on the Filter
 * worker thread. It then puts the new list into mFilterDatas on the UI thread and calls
 * notifyDataSetChanged, and an empty constraint brings back the full list. Each row shows the task
 * name, its course or a class-task label, completion status, a draft marker and a type icon.
 */
package com.lanvonix.gphone.faceshow.business.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.yanxiu.common_base.ui.recycler_view.BaseAdapter;
import com.test.yanxiu.common_base.ui.recycler_view.BaseViewHolder;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.task.bean.TaskBean;
import com.lanvonix.gphone.faceshow.util.TaskUtil;

import java.util.ArrayList;
import java.util.List;

public class ProjectTaskAdapter extends BaseAdapter<TaskBean> implements Filterable {

    /**
     * Rows currently displayed: either the full list or the last filter result.
     */
    private List<TaskBean> mFilterDatas = new ArrayList<>();/*过滤的集合*/

    public ProjectTaskAdapter(Context context) {
        super(context);
    }

    /**
     * Both fields refer to the one list passed in, without a copy, so a later filter replaces
     * mFilterDatas and leaves mDatas alone. No notifyDataSetChanged is made here.
     */
    @Override
    public void setData(List<TaskBean> datas) {
        mDatas = datas;
        mFilterDatas = datas;
    }

    /**
     * Returns the shown list; adapter positions index this list, not mDatas.
     */
    public List<TaskBean> getFilterDatas() {
        return mFilterDatas;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //使用ViewHolder加载item的xml文件
        View view = LayoutInflater.from(mContext).inflate(R.layout.project_task_item, parent, false);
        TaskViewHolder viewHolder = new TaskViewHolder(mContext, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(position, mFilterDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // Null-guarded because mFilterDatas holds whatever setData or the filter result supplies.
        return mFilterDatas == null ? 0 : mFilterDatas.size();
    }

    @Override
    public Filter getFilter() {
        // A new filter is built on each call; it keeps no state of its own and reads the adapter's
        // fields.
        return new TaskContentFilter();
    }


    class TaskViewHolder extends BaseViewHolder<TaskBean> {

        TextView project_task_name;
        TextView project_task_time;
        TextView project_task_status;
        ImageView course_detail_item_icon;
        ImageView iv_task_draft;

        public TaskViewHolder(Context context, View itemView) {
            super(context, itemView);
            project_task_name = (TextView) itemView.findViewById(R.id.project_task_name);
            project_task_time = (TextView) itemView.findViewById(R.id.project_task_time);
            project_task_status = (TextView) itemView.findViewById(R.id.project_task_status);
            course_detail_item_icon = (ImageView) itemView.findViewById(R.id.course_detail_item_icon);
            iv_task_draft = (ImageView) itemView.findViewById(R.id.iv_task_draft);
        }

        @Override
        public void setData(final int position, final TaskBean data) {
            project_task_name.setText(data.getInteractName());
            String courseName = data.getCourseName();
            // An empty or null course name shows the class-task label after the prefix; otherwise
            // the course name is shown there.
            project_task_time.setText(String.format("所属课程：%s", TextUtils.isEmpty(courseName) ? "班级任务" : courseName));
            // Only the exact string "1" counts as finished; null or any other value gets the
            // uncompleted text and color.
            if (TextUtils.equals(data.getStepFinished(), "1")) {
                project_task_status.setText(mContext.getResources().getString(R.string.has_completed));
                project_task_status.setTextColor(mContext.getResources().getColor(R.color.color_task_finished));
            } else {
                project_task_status.setText(mContext.getResources().getString(R.string.has_uncompleted));
                project_task_status.setTextColor(mContext.getResources().getColor(R.color.color_task_unfinished));
            }
            // Visibility is set in both branches so a reused row never keeps the draft marker of
            // an earlier task.
            if (TaskUtil.isDraft(data)) {
                iv_task_draft.setVisibility(View.VISIBLE);
            } else {
                iv_task_draft.setVisibility(View.GONE);
            }
            TaskUtil.setTaskItemIcon(course_detail_item_icon, data.getInteractType());
            // The listener is set on every bind so that it captures this row's data and position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnRecyclerViewItemClickListener) {
                        mOnRecyclerViewItemClickListener.onItemClick(itemView, data, position);
                    }
                }
            });
        }

    }

    /*按任务类型过滤*/
    private class TaskContentFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence interactType) {
            FilterResults filterResults = new FilterResults();
            if (TextUtils.isEmpty(interactType)) {
                // An empty constraint returns mDatas itself and leaves count at 0; publishResults
                // reads only values, so the count goes unused.
                filterResults.values = mDatas;
            } else {
                List<TaskBean> filterDatas = new ArrayList<>();
                for (TaskBean bean : mDatas) {
                    if (interactType.equals(bean.getInteractType())) {
                        filterDatas.add(bean);
                    }
                }
                filterResults.values = filterDatas;
                filterResults.count = filterDatas.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence interactType, FilterResults filterResults) {
            // Replaces the shown list with the result, which for an empty constraint is mDatas
            // again, then redraws every row.
            mFilterDatas = (List<TaskBean>) filterResults.values;
            notifyDataSetChanged();
        }

    }
}
