/*
 * Binds study-point rules into rows showing a rule's name, the points per item and the points
 * earned in total. Like the progress adapter, it inflates one row per item and hands the bean at
 * each position to an inner holder that only sets text.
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
import com.lanvonix.gphone.faceshow.business.classstudy.bean.ClassStudyScoreBean;

public class ClassStudyScoreAdapter extends BaseAdapter<ClassStudyScoreBean> {

    public ClassStudyScoreAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.class_study_item_score, parent, false);
        return new TaskProgressViewHolder(mContext,view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(position,mDatas.get(position));
    }

    /**
     * This holder binds ClassStudyScoreBean rows. It is a separate inner class from the one with
     * the same simple name in ClassStudyProgressAdapter.
     */
    class TaskProgressViewHolder extends BaseViewHolder<ClassStudyScoreBean> {

        private TextView tv_score_name;
        private TextView tv_score_per;
        private TextView tv_score_total;

        /**
         * The three views are found once here, so setData does no lookups.
         */
        public TaskProgressViewHolder(Context context, View itemView) {
            super(context, itemView);
            tv_score_name = (TextView) itemView.findViewById(R.id.tv_score_name);
            tv_score_per = (TextView) itemView.findViewById(R.id.tv_score_per);
            tv_score_total = (TextView) itemView.findViewById(R.id.tv_score_total);
        }

        @Override
        public void setData(int position, ClassStudyScoreBean data) {
            tv_score_name.setText(data.getScoreName());
            // The total gets the points suffix: a value of 12 shows "12分". The per-item line wraps
            // the defined value: 2 shows "每个2分".
            tv_score_total.setText(String.format("%s分",data.getScoreValue()));
            tv_score_per.setText(String.format("每个%s分",data.getScoreDefine()));
        }
    }
}
