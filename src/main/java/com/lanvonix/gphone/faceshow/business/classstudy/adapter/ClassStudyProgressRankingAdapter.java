/*
 * Adapter for the task progress ranking. Each row uses the shared ranking layout, and a holder
 * fills in rank, name and completion.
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
import com.lanvonix.gphone.faceshow.business.classstudy.bean.ClassStudyProgressRankingBean;
import com.lanvonix.lib.yx_basic_library.util.YXDigitUtil;

/**
 * One row per class member: rank, name and task completion percent.
 */
public class ClassStudyProgressRankingAdapter extends BaseAdapter<ClassStudyProgressRankingBean> {

    public ClassStudyProgressRankingAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same ranking layout is used by ClassStudyScoreRankingAdapter.
        View view = LayoutInflater.from(mContext).inflate(R.layout.class_study_item_ranking, parent, false);
        return new RankingViewHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // All binding is done by the holder's setData.
        holder.setData(position, mDatas.get(position));
    }

    /**
     * Inner class, so it can use the adapter's mContext.
     */
    class RankingViewHolder extends BaseViewHolder<ClassStudyProgressRankingBean> {

        private TextView tv_rank;
        private TextView tv_rank_name;
        private TextView tv_rank_value;

        public RankingViewHolder(Context context, View itemView) {
            super(context, itemView);
            tv_rank = (TextView) itemView.findViewById(R.id.tv_rank);
            tv_rank_name = (TextView) itemView.findViewById(R.id.tv_rank_name);
            tv_rank_value = (TextView) itemView.findViewById(R.id.tv_rank_value);
        }

        @Override
        public void setData(int position, ClassStudyProgressRankingBean data) {
            // rank is an int, so it is turned into text first; passing it as a number would look
            // it up as a resource id.
            tv_rank.setText(String.valueOf(data.getRank()));
            tv_rank_name.setText(data.getUserName());
            // The ratio string, such as "0.35", goes unchanged to YXDigitUtil.floatToPercent for
            // display.
            tv_rank_value.setText(YXDigitUtil.floatToPercent(data.getFinishPercent()));
        }
    }
}
