/*
 * Shows a homework read-only: its description text, a nine-grid of image attachments and a
 * separate list of other attachments. onCreateView only binds the views and makes the attachment
 * list non-deletable. init fills them in and must be called after the view exists; it hides the
 * grid or the attachment section when that list is null or empty.
 */
package com.lanvonix.gphone.faceshow.business.task.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.yanxiu.common_base.ui.FaceShowBaseFragment;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.task.bean.TaskHomeworkBean;
import com.lanvonix.gphone.faceshow.business.task.view.TaskAttachmentRecyclerView;
import com.lanvonix.gphone.faceshow.customview.aggregate.ninegrid.ImageInfo;
import com.lanvonix.gphone.faceshow.customview.aggregate.ninegrid.NineGridView;
import com.lanvonix.gphone.faceshow.customview.aggregate.ninegrid.preview.NineGridViewClickAdapter;
import com.lanvonix.gphone.faceshow.util.nineGridView.GlideNineImageLoader;

import java.util.ArrayList;

public class HomeworkContentFragment extends FaceShowBaseFragment {

    private NineGridView nine_grid_view_homework_images;
    private TextView tv_homework_content;
    private LinearLayout ll_attachment;
    private TaskAttachmentRecyclerView rv_attachment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.task_homework_fragment_detail, container, false);
        nine_grid_view_homework_images = view.findViewById(R.id.nine_grid_view_homework_images);
        tv_homework_content = view.findViewById(R.id.tv_homework_content);
        ll_attachment = view.findViewById(R.id.ll_attachment);
        rv_attachment = view.findViewById(R.id.rv_attachment);
        // Attachments here are for display only, so the list offers no removal.
        rv_attachment.setDeletable(false);
        return view;
    }


    public void init(TaskHomeworkBean.TaskHomeworkData userHomework) {
        tv_homework_content.setText(userHomework.getDescription());
        if (userHomework.getAttachmentInfos() != null && userHomework.getAttachmentInfos().size() > 0){
            ArrayList<ImageInfo> imageInfoList=new ArrayList<>();
            for (int i = 0; i < userHomework.getAttachmentInfos().size(); i++) {
                String resThumb=userHomework.getAttachmentInfos().get(i).resThumb;
                ImageInfo imageInfo =new ImageInfo();
                // With several images, each thumbnail URL gets a fixed query suffix appended; a
                // single image uses the raw URL. The big image always uses the raw URL, so three
                // images give three suffixed thumbnails and three plain big-image URLs.
                if (userHomework.getAttachmentInfos().size()>1){
                    imageInfo.setThumbnailUrl(resThumb + "?imageView2/0/w/200");
                }else {
                    imageInfo.setThumbnailUrl(resThumb);
                }
                imageInfo.setBigImageUrl(resThumb);
                imageInfoList.add(imageInfo);
            }
            GlideNineImageLoader glideNineImageLoader =new GlideNineImageLoader();
            // setImageLoader is a static setter, so the Glide loader is installed for NineGridView
            // as a class, not only for this view.
            NineGridView.setImageLoader(glideNineImageLoader);
            nine_grid_view_homework_images.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfoList));
            nine_grid_view_homework_images.setSingleImageSize(Integer.MAX_VALUE);
            nine_grid_view_homework_images.setVisibility(View.VISIBLE);
        }else {
            nine_grid_view_homework_images.setVisibility(View.GONE);
        }

        // attachmentInfos2 drives its own section, separate from the image grid above, so each can
        // be shown or hidden on its own.
        if (userHomework.getAttachmentInfos2() != null && !userHomework.getAttachmentInfos2().isEmpty()){
            ll_attachment.setVisibility(View.VISIBLE);
            rv_attachment.setAttachment(userHomework.getAttachmentInfos2());
        }else {
            ll_attachment.setVisibility(View.GONE);
        }
    }




}
