/*
 * Lets the user type text and build a grid of up to nine images, picked from the album or taken
 * with the camera, which hosts and subclasses read back through the getters. onCreateView binds
 * the views, configures the picker, creates the adapter and registers with EventBus. The adapter's
 * add tile opens a choice dialog, which checks permissions and then starts ImageGridActivity.
 * onActivityResult passes the returned paths to the adapter. Count changes go to
 * ImageSizeChangeListener, and deletions made in PhotoActivity come back as PhotoDeleteBean events
 * matched by this fragment's hashCode.
 */
package com.lanvonix.gphone.faceshow.business.task.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.test.yanxiu.common_base.imagePicker.GlideImageLoader;
import com.test.yanxiu.common_base.ui.FaceShowBaseFragment;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.business.task.adapter.EditSelectedImageAdapter;
import com.lanvonix.gphone.faceshow.common.photo.PhotoActivity;
import com.lanvonix.gphone.faceshow.common.photo.bean.PhotoDeleteBean;
import com.lanvonix.gphone.faceshow.customview.dialog.ClassCircleDialog;
import com.lanvonix.gphone.faceshow.util.permission.OnPermissionCallback;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditAndSelectImagesFragment extends FaceShowBaseFragment {

    private RecyclerView rv_selected_images;
    protected EditSelectedImageAdapter mAdapter;
    protected EditText et_content;

    /**
     * Picker instance obtained from getInstance; its select limit is rewritten before each pick so
     * it enforces the free slots rather than the full nine.
     */
    private ImagePicker imagePicker;
    private ImageSizeChangeListener mImageSizeChangeListener;

    private ClassCircleDialog mClassCircleDialog;

    private static final int IMAGE_PICKER = 3;//打开相册
    private static final int REQUEST_CODE_SELECT = 4;//打开相机
    private static final int MAX_IMAGE_SIZE = 9;//最大图片数量


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customize_edit_and_select_image, container, false);
        rv_selected_images = view.findViewById(R.id.rv_selected_images);
        et_content = view.findViewById(R.id.et_content);
        setImagePicker();
        initRecyclerView();
        // Registered here and unregistered in onDestroyView, so delete events are handled only
        // while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void setImagePicker() {
        GlideImageLoader glideImageLoader = new GlideImageLoader();
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(glideImageLoader);   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
        // Starting limit of nine; addPic lowers it to the number of free slots before every pick.
        imagePicker.setSelectLimit(MAX_IMAGE_SIZE);    //选中数量限制
    }

    public String getContent(){
        return et_content.getText().toString();
    }

    public List<String> getUploadImagePaths(){
        return mAdapter.getUploadImagesPath();
    }

    public List<String> getImagesKey(){
        return mAdapter.getImagesKey();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        rv_selected_images.setLayoutManager(gridLayoutManager);
        mAdapter = new EditSelectedImageAdapter();
        rv_selected_images.setAdapter(mAdapter);
        mAdapter.setPicClickListener(new EditSelectedImageAdapter.PicClickListener() {
            @Override
            public void onRemove(int size) {
                if (mImageSizeChangeListener != null){
                    mImageSizeChangeListener.onSizeChange(size);
                }
            }

            @Override
            public void addPic(int size) {
                // The count is read from the adapter rather than from the callback's size
                // argument, so the limit reflects the images actually held.
                int imagesSize = mAdapter.getImagesSize();
                if (imagesSize >= MAX_IMAGE_SIZE) {
                    YXToastUtil.showToast("一次最多上传9张图片");
                } else {
                    //剩余的图片数量
                    int leftImageSize = MAX_IMAGE_SIZE - imagesSize;//剩余量
                    // For example, with 6 images held the picker allows 3 more, so a single pick
                    // cannot push the grid past nine.
                    imagePicker.setSelectLimit(leftImageSize);
                    showDialog();


                    // Fires as soon as the dialog opens, with the adapter-supplied size, before
                    // any image has been added.
                    if (mImageSizeChangeListener != null) {
                        mImageSizeChangeListener.onSizeChange(size);
                    }
                }
            }

            @Override
            public void showBigPic(int position) {
                // The fragment's hashCode is passed as the sender id, and onEvent compares
                // PhotoDeleteBean.formId with it, so only the fragment that opened the viewer
                // removes the image.
                PhotoActivity.LaunchActivity(getContext(), mAdapter.getAllImagesPath(), position, EditAndSelectImagesFragment.this.hashCode(), 0);
            }
        });
    }


    private void showDialog() {
        // The dialog and its listeners are built on first use and reused on later taps.
        if (mClassCircleDialog == null) {
            mClassCircleDialog = new ClassCircleDialog(getContext());
            mClassCircleDialog.setClickListener(new ClassCircleDialog.OnViewClickListener() {
                @Override
                public void onAlbumClick() {
                    // The picker opens only from the granted callback; if permission is denied, a
                    // toast is shown and nothing opens.
                    FaceShowBaseActivity.requestWriteAndReadPermission(new OnPermissionCallback() {
                        @Override
                        public void onPermissionsGranted(@Nullable List<String> permissions) {
                            Intent intent = new Intent(getContext(), ImageGridActivity.class);
                            startActivityForResult(intent, IMAGE_PICKER);
                        }

                        @Override
                        public void onPermissionsDenied(@Nullable List<String> permissions) {
                            YXToastUtil.showToast(R.string.no_storage_permissions);
                        }
                    });
                }

                @Override
                public void onCameraClick() {
                    FaceShowBaseActivity.requestCameraPermission(new OnPermissionCallback() {
                        @Override
                        public void onPermissionsGranted(@Nullable List<String> permissions) {
                            Intent intent = new Intent(getContext(), ImageGridActivity.class);
                            //判断是否是自动打开相机
                            intent.putExtra("TAKE", true);
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                        }

                        @Override
                        public void onPermissionsDenied(@Nullable List<String> permissions) {
                            YXToastUtil.showToast(R.string.no_camera_permissions);
                        }
                    });
                }
            });
        }
        mClassCircleDialog.show();
    }


    public void setImageSizeChangeListener(ImageSizeChangeListener imageSizeChangeListener) {
        mImageSizeChangeListener = imageSizeChangeListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes go to initImagesList, which adds nothing when the intent carries no
        // items, as after a cancelled pick.
        switch (requestCode) {
            case IMAGE_PICKER:
                initImagesList(data);
                break;
            case REQUEST_CODE_SELECT:
                initImagesList(data);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void initImagesList(Intent data) {
        ArrayList<ImageItem> images = null;
        // A null intent or a wrong extra type throws here and is swallowed, which leaves images
        // null so nothing is added.
        try {
            images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        } catch (Exception e) {

        }

        if (images != null && !images.isEmpty()) {
            ArrayList<String> imagesPath = new ArrayList<>();
            for (ImageItem imageItem : images) {
                imagesPath.add(imageItem.path);
            }
            // Taking the count before adding lets the listener fire only when addData actually
            // changed the number of images held.
            int oldSize = mAdapter.getImagesSize();
            mAdapter.addData(imagesPath);
            if (mImageSizeChangeListener != null) {
                if (oldSize != mAdapter.getImagesSize()) {
                    mImageSizeChangeListener.onSizeChange(mAdapter.getImagesSize());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhotoDeleteBean bean) {
        if (bean != null) {
            // Events from viewers opened by other fragments carry a different formId and are
            // ignored.
            if (bean.formId == hashCode()) {
                mAdapter.remove(bean.deleteId);
            }
        }
    }

    /**
     * Lets the host receive the image count after removals and after adds that changed it, plus
     * the adapter's size value when an add starts.
     */
    public interface ImageSizeChangeListener {
        void onSizeChange(int size);
    }
}
