/*
 * Holds the image list behind a RecyclerView grid in which the last position is rendered as an
 * add-picture tile and backed by a null placeholder. Attachment items (a preview URL plus a
 * resource key) and plain image paths are both inserted just before that placeholder. The key list
 * is kept index-aligned with the leading attachment entries of the display list, and remove and
 * getUploadImagesPath rely on that alignment. Taps on tiles and on delete buttons go to a
 * PicClickListener with a position or an image count that leaves out the placeholder.
 */
package com.lanvonix.gphone.faceshow.business.task.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.task.bean.AttachmentInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class EditSelectedImageAdapter extends RecyclerView.Adapter<EditSelectedImageAdapter.ViewHolder> {

    /**
     * Null is the placeholder value, so removing it by value from a list drops the first null
     * entry found.
     */
    private static final String ITEM_ADD = null;
    private       List<String>       mDatas;
    /**
     * Resource keys of attachment items, in the same order as the first entries of mDatas.
     */
    private       LinkedList<String> mAttachmentKeys;
    private PicClickListener mPicClickListener;

    public EditSelectedImageAdapter() {
        mDatas = new ArrayList<>();
        // Seeding the placeholder means an empty grid still has one item, the add tile at position
        // 0.
        mDatas.add(ITEM_ADD);
        mAttachmentKeys = new LinkedList<>();
    }

    public void clear() {
        mAttachmentKeys.clear();
        mDatas.clear();
        // The placeholder is added back after clearing so the grid keeps its add tile.
        mDatas.add(ITEM_ADD);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mSelectedImage;
        ImageView mImgDel;

        public ViewHolder(View itemView) {
            super(itemView);
            mSelectedImage = itemView.findViewById(R.id.img_selected);
            mImgDel = itemView.findViewById(R.id.img_delete);
        }
    }

    public void addAttachmentData(List<AttachmentInfo> datas, boolean notify) {
        if (datas == null || datas.isEmpty()) {
            return;
        }

        for (AttachmentInfo attachmentInfo : datas) {
            mAttachmentKeys.add(attachmentInfo.resKey);
            // Inserting at size() - 1 keeps the placeholder last, e.g. [null] becomes [urlA, null]
            // and then [urlA, urlB, null].
            mDatas.add(mDatas.size() - 1, attachmentInfo.previewUrl);
        }
        // Passing false lets the caller add data without an immediate refresh.
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * 在添加按钮前追加数据
     *
     * @param datas 追加的数据
     */
    public void addData(List<String> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        // Paths are inserted before the placeholder like attachments, but no key is recorded for
        // them.
        mDatas.addAll(mDatas.size() - 1, datas);
        notifyDataSetChanged();
    }

    /**
     * 删除一条数据
     *
     * @param position 删除的位置
     */
    public void remove(int position) {
        // getItemCount counts the placeholder, so the add tile's position also passes this check.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // Only indices inside the leading attachment block have a matching key; later indices are
        // plain paths with no key to drop.
        if (position < mAttachmentKeys.size()) {
            mAttachmentKeys.remove(position);
        }
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    public ArrayList<String> getAllImagesPath() {
        ArrayList<String> data = new ArrayList<>(mDatas);
        // The copy is trimmed, so the adapter's own list keeps its placeholder.
        data.remove(ITEM_ADD);
        return data;
    }

    public ArrayList<String> getUploadImagesPath() {
        ArrayList<String> data = new ArrayList<>(mDatas);
        data.remove(ITEM_ADD);
        int i = mAttachmentKeys.size();
        // Indices are removed from high to low so each removal does not shift the ones still to
        // go, e.g. 2 keys and [a1, a2, p1] removes index 1, then 0, leaving [p1].
        for (int j = i - 1; j >= 0; j--) {
            data.remove(j);
        }
        return data;
    }

    public List<String> getImagesKey() {
        // The live key list is returned, so a caller changing it changes the adapter's keys.
        return mAttachmentKeys;
    }

    public int getImagesSize() {
        // Subtracts the placeholder, e.g. 4 items give 3 images.
        return getItemCount() - 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_image_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The last position draws the add drawable and hides the delete button.
        if (position == getItemCount() -1) {
            Glide.with(holder.itemView.getContext()).load(R.drawable.class_circle_add_picture).into(holder.mSelectedImage);
            holder.mImgDel.setVisibility(View.GONE);
        } else {
            Glide.with(holder.itemView.getContext()).load(mDatas.get(position)).into(holder.mSelectedImage);
            holder.mImgDel.setVisibility(View.VISIBLE);
        }


        holder.mSelectedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time because removals can shift items after
                // binding.
                if (holder.getAdapterPosition() == getItemCount() -1) {
                    // The image count is passed, which is also the index a newly added image would
                    // take.
                    mPicClickListener.addPic(getImagesSize());
                }else {

                    mPicClickListener.showBigPic(holder.getAdapterPosition());
                }

            }
        });


        holder.mImgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position =  holder.getAdapterPosition();
                remove(position);
                if (mPicClickListener != null) {
                    // Reports the image count left after the removal.
                    mPicClickListener.onRemove(getImagesSize());
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    public void update(List<String> selectedImageList) {
        // The given list becomes the display list as it is, and its last entry is drawn as the add
        // tile.
        mDatas = selectedImageList;
        notifyDataSetChanged();
    }

    public interface PicClickListener {
        void addPic(int position);

        void showBigPic(int position);

        void onRemove(int position);
    }

    public void setPicClickListener(PicClickListener picClickListener) {
        mPicClickListener = picClickListener;

    }
}
