/*
 * RecyclerView adapter for the user's certificates. It keeps one list, shared with setData's
 * caller and returned by getCertList. Row clicks read the holder's current position, hand the
 * matching entity to the listener and then redraw that row.
 */
package com.lanvonix.gphone.faceshow.business.cert.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.cert.bean.MyCertEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Certificate rows with name, issue time and a red point while a certificate is unread.
 */
public class MyCertListAdapter extends RecyclerView.Adapter<MyCertListAdapter.CertViewHolder> {

    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 before the first setData.
     */
    private List<MyCertEntity> mCertList = new ArrayList<>();
    /**
     * Must be set before a row is clicked, because onClick calls it without a check.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, MyCertEntity certEntity);
    }

    public MyCertListAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setData(ArrayList<MyCertEntity> list) {
        // Keeps the caller's list itself, so changes made through getCertList, such as setHasRead,
        // appear on the next bind.
        mCertList = list;
        notifyDataSetChanged();
    }

    public List<MyCertEntity> getCertList() {
        return mCertList;
    }

    @Override
    public CertViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_cert, parent, false);
        final CertViewHolder holder = new CertViewHolder(view);
        // One listener per holder. It reads getAdapterPosition at click time because recycled
        // holders show different rows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                mOnItemClickListener.onItemClick(position, mCertList.get(position));
                // The listener may have marked the certificate read, so the red point is redrawn.
                notifyItemChanged(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CertViewHolder holder, int position) {
        MyCertEntity entity = mCertList.get(position);
        holder.tv_cert_name.setText(entity.getCertName());
        holder.tv_cert_time.setText(entity.getIssueTime());
        // The red point shows only for certificate rows (item_type 2) with hasRead 0; after
        // setHasRead(1) the rebind hides it.
        holder.iv_cert_red_point.setVisibility(entity.getItem_type() == 2 && entity.getHasRead() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mCertList.size();
    }

    /**
     * Caches the three row views so binding needs no lookups.
     */
    static class CertViewHolder extends RecyclerView.ViewHolder {
        TextView tv_cert_name;
        TextView tv_cert_time;
        ImageView iv_cert_red_point;

        CertViewHolder(View itemView) {
            super(itemView);
            tv_cert_name = (TextView) itemView.findViewById(R.id.tv_cert_name);
            tv_cert_time = (TextView) itemView.findViewById(R.id.tv_cert_time);
            iv_cert_red_point = (ImageView) itemView.findViewById(R.id.iv_cert_red_point);
        }
    }
}
