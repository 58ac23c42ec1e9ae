/*
 * Shows check-in notes as list rows, each with a title, a time span built from the note's start
 * and end times, and a location. Rows are inflated and wired once in onCreateViewHolder, then
 * filled from mDatas in onBindViewHolder through the holder's setData. Taps on the whole row and
 * on its check button both reach the shared item-click listener along with the clicked view, so
 * the listener tells the two apart by that view.
 */
package com.lanvonix.gphone.faceshow.business.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.test.yanxiu.common_base.ui.recycler_view.BaseAdapter;
import com.test.yanxiu.common_base.ui.recycler_view.BaseViewHolder;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.http.checkin.GetCheckInNotesResponse;
import com.lanvonix.gphone.faceshow.util.TimeUtils;

public class CheckInLocationCheckAdapter extends BaseAdapter<GetCheckInNotesResponse.CheckInNotesBean> {
    public CheckInLocationCheckAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_in_item_location_check, parent, false);
        final ViewHolder viewHolder = new ViewHolder(mContext, view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnRecyclerViewItemClickListener) {
                    // The position is read at click time, not when the holder is created, because
                    // one holder is reused for different rows.
                    int position = viewHolder.getAdapterPosition();
                    mOnRecyclerViewItemClickListener.onItemClick(v, mDatas.get(position), position);
                }
            }
        });
        // Makes the same callback as the row click; only the view passed in as v differs.
        viewHolder.tv_check_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnRecyclerViewItemClickListener) {
                    int position = viewHolder.getAdapterPosition();
                    mOnRecyclerViewItemClickListener.onItemClick(v, mDatas.get(position), position);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(position, mDatas.get(position));
    }


    /**
     * Keeps the four text views of one row, looked up once so that rebinding skips findViewById.
     */
    static class ViewHolder extends BaseViewHolder<GetCheckInNotesResponse.CheckInNotesBean> {
        TextView tv_check_title;
        TextView tv_check_time;
        TextView tv_check_address;
        TextView tv_check_button;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
            tv_check_title = (TextView) itemView.findViewById(R.id.tv_check_title);
            tv_check_time = (TextView) itemView.findViewById(R.id.tv_check_time);
            tv_check_address = (TextView) itemView.findViewById(R.id.tv_check_address);
            tv_check_button = (TextView) itemView.findViewById(R.id.tv_check_button);
        }

        /**
         * Only the title, time and address change per row; the button view keeps what the layout
         * gives it.
         */
        @Override
        public void setData(int position, GetCheckInNotesResponse.CheckInNotesBean data) {
            tv_check_title.setText(data.getTitle());
            // TimeUtils.getSignInTime merges the start and end times into one display string.
            tv_check_time.setText(TimeUtils.getSignInTime(data.getStartTime(), data.getEndTime()));
            tv_check_address.setText(data.getPositionSite());
        }
    }

}
