/*
 * Binds each AreaBean's name into a row and keeps the ticked position itself. A tap moves the
 * tick, redraws the list and then passes the position to the caller's IRecyclerViewItemClick.
 */
package com.lanvonix.gphone.faceshow.business.user.profile_hubei.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.beans.AreaBean;
import com.lanvonix.gphone.faceshow.util.recyclerView.IRecyclerViewItemClick;

import java.util.ArrayList;

/**
 * Single-choice list of area (or stage/subject) names. The row tapped last shows the tick; a null
 * list shows no rows.
 */
public class ModifyUserProvinceAdapter extends RecyclerView.Adapter<ModifyUserProvinceAdapter.ViewHolder> {

    /**
     * The list is held as given, not copied, so changes to the caller's list show after the next
     * notify call.
     */
    private ArrayList<AreaBean> mList;
    private IRecyclerViewItemClick mListener;
    /**
     * -1 until a row is tapped, so no tick shows at first.
     */
    private int mSelectedPosition = -1;

    public ModifyUserProvinceAdapter(ArrayList<AreaBean> list, IRecyclerViewItemClick listener) {
        mList = list;
        mListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mAreaName;
        ImageView mAreaSelected;

        ViewHolder(View itemView) {
            super(itemView);
            mAreaName = itemView.findViewById(R.id.tv_area_name);
            mAreaSelected = itemView.findViewById(R.id.iv_area_selected);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_modify_user_province, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mAreaName.setText(mList.get(position).getName());
        // INVISIBLE rather than GONE keeps the tick's space, so names line up whether ticked or
        // not.
        holder.mAreaSelected.setVisibility(position == mSelectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, since the holder may have been rebound to another row.
                int clickedPosition = holder.getAdapterPosition();
                // During a removal, getAdapterPosition gives RecyclerView.NO_POSITION, which is
                // -1; that clears the tick and reaches the listener as -1.
                mSelectedPosition = clickedPosition;
                // A full refresh is needed because the previously ticked row must be rebound too.
                // With the tick on row 1, tapping row 3 sets 3, then row 1 hides and row 3 shows.
                notifyDataSetChanged();
                // The listener is called after the tick moves, so it sees the list already
                // redrawn.
                mListener.onItemClick(v, clickedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
