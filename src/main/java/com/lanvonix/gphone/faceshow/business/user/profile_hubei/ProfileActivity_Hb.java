/*
 * Shows the signed-in user's profile as a list of rows and lets the user edit it. Rows are first
 * filled from the UserInfoManager cache, then refreshed from HbUserProfileRequest, whose answer is
 * merged back into that cache. Most rows open an edit screen for result, and any RESULT_OK reloads
 * everything. Gender is chosen in a bottom popup and saved with ModifyUserInfoRequest. The avatar
 * flow runs from a popup through a permission check to the camera or gallery, then a system crop,
 * then a QiNiuUploadManager upload, then UpdataUserMessageRequest. mCameraPath and mCropPath carry
 * file paths across those activity results, and sexId/sexName carry the gender choice into its
 * request callback.
 */
package com.lanvonix.gphone.faceshow.business.user.profile_hubei;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.test.yanxiu.common_base.utils.talkingdata.EventUpdate;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.business.login.bean.UserInfoBean;
import com.lanvonix.gphone.faceshow.business.user.net.ModifyUserInfoRequest;
import com.lanvonix.gphone.faceshow.business.user.net.ModifyUserInfoResponse;
import com.lanvonix.gphone.faceshow.business.user.net.UpdataUserMessageRequest;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.beans.AreaBean;
import com.lanvonix.gphone.faceshow.customview.PublicLoadLayout;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;
import com.lanvonix.gphone.faceshow.util.CornersImageTarget;
import com.lanvonix.gphone.faceshow.util.FileUtils;
import com.lanvonix.gphone.faceshow.util.QiNiuUploadManager;
import com.lanvonix.gphone.faceshow.util.basicdata_config.AreaManager;
import com.lanvonix.gphone.faceshow.util.permission.OnPermissionCallback;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * The activity is the click listener for every row and the title back button. It is also the
 * permission callback for the first camera or storage check started from the picture popup.
 */
public class ProfileActivity_Hb extends FaceShowBaseActivity implements View.OnClickListener, OnPermissionCallback {
    /**
     * Request codes for screens this activity starts. picResult switches only on
     * SELECT_FROM_GALLER, TAKE_PHOTO and CROP_PICTURE, and the stage and region screens are
     * started with MODIFY_STAGE_SUBJECT.
     */
    private static final int CROP_PICTURE = 3;
    private static final int SELECT_FROM_GALLER = 1;
    private static final int TAKE_PHOTO = 2;
    private static final int MODIFY_NAME = 4;
    private static final int MODIFY_SEX = 5;
    private static final int MODIFY_STAGE_SUBJECT = 6;
    private static final int MODIFY_SCHOOL = 7;
    private static final int MODIFY_PROVINCE = 8;

    /**
     * Each of these is passed to ModifyUserInfoActivity both as the "requestCode" extra and as the
     * activity request code. REQUEST_CODE_EDIT_IDENTITY takes MODIFY_STAGE_SUBJECT's value, 6.
     */
    public static final int REQUEST_CODE_EDIT_NAME = 1;
    public static final int REQUEST_CODE_SELECT_STAGE = 2;
    public static final int REQUEST_CODE_SELECT_SUBJECT = 3;
    public static final int REQUEST_CODE_SELECT_REGION = 4;
    public static final int REQUEST_CODE_EDIT_SCHOOL = 5;
    public static final int REQUEST_CODE_EDIT_IDENTITY = MODIFY_STAGE_SUBJECT;
    public static final int REQUEST_CODE_EDIT_SUBPJC_CODE = 14;
    public static final int REQUEST_CODE_EDIT_SUBPJC_NAME = 15;
    public static final int REQUEST_CODE_EDIT_TRAINING_UNIT = 16;
    public static final int REQUEST_CODE_EDIT_SCHOOL_REGION = 7;
    public static final int REQUEST_CODE_EDIT_SCHOOL_TYPE = 8;
    public static final int REQUEST_CODE_SELECT_NATIONALITY = 9;
    public static final int REQUEST_CODE_EDIT_TITLE = 10;
    public static final int REQUEST_CODE_EDIT_POST = 17;
    public static final int REQUEST_CODE_SELECT_EDUCATION = 11;
    public static final int REQUEST_CODE_EDIT_GRADUATE = 12;
    public static final int REQUEST_CODE_EDIT_MAJOR = 13;
    public static final int REQUEST_CODE_EDIT_PHONENUMBER = 18;
    public static final int REQUEST_CODE_EDIT_EMAIL = 19;

    private View avaralInfoItem;
    private ProfileInfoItemView_Hb nameInfoItem;
    private ProfileInfoItemView_Hb genderInfoItem;
    private ProfileInfoItemView_Hb educationInfoItem;
    private ProfileInfoItemView_Hb stageInfoItem;
    private ProfileInfoItemView_Hb cellphoneInfoItem;// 手机号
    private ProfileInfoItemView_Hb schoolInfoItem;
    private ProfileInfoItemView_Hb regionInfoItem;
    private ProfileInfoItemView_Hb schoolLocationInfoItem;
    private ProfileInfoItemView_Hb identityInfoItem;
    private ProfileInfoItemView_Hb subProjectCodeInfoItem;
    private ProfileInfoItemView_Hb traingUnitInfoItem;
    private ProfileInfoItemView_Hb schoolTypeInfoItem;
    private ProfileInfoItemView_Hb titleInfoItem;
    private ProfileInfoItemView_Hb postInfoItem;
    private ProfileInfoItemView_Hb nationalityInfoItem;
    private ProfileInfoItemView_Hb graduateInfoItem;
    private ProfileInfoItemView_Hb majorInfoItem;
    private ProfileInfoItemView_Hb phoneNumberInfoItem;
    private ProfileInfoItemView_Hb emailInfoItem;
    private ProfileInfoItemView_Hb subProjectNameInfoItem;

    /**
     * Built on the first avatar tap and then reused, so its item listeners are bound only once.
     */
    private PopupWindow picPopupWindow;
    private ImageView avaralImage;
    /**
     * Default choice is male, "1". The gender popup overwrites both fields before saveGender runs,
     * and the success callback reads these fields rather than its argument.
     */
    private String sexName = "男";
    private String sexId = "1";
    /**
     * Path of the file the camera app is told to write. It is set in doTakePhoto and read when the
     * TAKE_PHOTO result returns; if it is empty, that result is ignored.
     */
    private String mCameraPath;
    /**
     * Destination of the crop output. It is set just before each crop starts and checked for an
     * existing file when CROP_PICTURE returns.
     */
    private String mCropPath;
    /**
     * Wraps the page content and supplies the loading view shown during the profile fetch and the
     * avatar upload.
     */
    private PublicLoadLayout mPublicLoadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into PublicLoadLayout, which then becomes the window content.
        // initView must run before initListener and initData because both dereference the views it
        // looks up.
        mPublicLoadLayout = new PublicLoadLayout(this);
        mPublicLoadLayout.setContentView(R.layout.activity_profile__hb);
        setContentView(mPublicLoadLayout);
        initView();
        initListener();
        initData();
    }

    private void initTitle() {
        // The back image is routed through this activity's onClick, where the
        // title_layout_left_img case calls onBackPressed.
        TextView titleView = (TextView) findViewById(R.id.title_layout_title);
        titleView.setText(R.string.my);
        titleView.setVisibility(View.VISIBLE);
        ImageView backIv = (ImageView) findViewById(R.id.title_layout_left_img);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);
    }

    private void initView() {
        initTitle();
        avaralInfoItem = findViewById(R.id.hb_profile_info_avaral);
        avaralImage = (ImageView) findViewById(R.id.person_img);
        nameInfoItem = (ProfileInfoItemView_Hb) findViewById(R.id.hb_profile_info_name);
        genderInfoItem = (ProfileInfoItemView_Hb) findViewById(R.id.hb_profile_info_gender);
        cellphoneInfoItem = (ProfileInfoItemView_Hb) findViewById(R.id.hb_profile_info_cellphone);
        // The cellphone row shows no enter image and gets no click listener in initListener, so it
        // stays read-only.
        cellphoneInfoItem.showEnterImg(false);
        schoolInfoItem = (ProfileInfoItemView_Hb) findViewById(R.id.hb_profile_info_school);
        schoolLocationInfoItem = (ProfileInfoItemView_Hb) findViewById(R.id.hb_profile_info_school_region);
        identityInfoItem = (ProfileInfoItemView_Hb) findViewById(R.id.hb_profile_info_identity);
        educationInfoItem = (ProfileInfoItemView_Hb) findViewById(R.id.hb_profile_info_education);
        graduateInfoItem = (ProfileInfoItemView_Hb) findViewById(R.id.hb_profile_info_graduate);
        regionInfoItem = (ProfileInfoItemView_Hb) findViewById(R.id.hb_profile_info_region);
        majorInfoItem = (ProfileInfoItemView_Hb) findViewById(R.id.hb_profile_info_major);
        titleInfoItem = (ProfileInfoItemView_Hb) findViewById(R.id.hb_profile_info_title);
        postInfoItem = (ProfileInfoItemView_Hb) findViewById(R.id.hb_profile_info_post);
        nationalityInfoItem = (ProfileInfoItemView_Hb) findViewById(R.id.hb_profile_info_nationality);
        schoolTypeInfoItem = (ProfileInfoItemView_Hb) findViewById(R.id.hb_profile_info_school_type);
        stageInfoItem = (ProfileInfoItemView_Hb) findViewById(R.id.hb_profile_info_stage);
        phoneNumberInfoItem = (ProfileInfoItemView_Hb) findViewById(R.id.hb_profile_info_phonenumber);
        emailInfoItem = (ProfileInfoItemView_Hb) findViewById(R.id.hb_profile_info_email);
        subProjectCodeInfoItem = (ProfileInfoItemView_Hb) findViewById(R.id.hb_profile_info_subproject_code);
        subProjectNameInfoItem = (ProfileInfoItemView_Hb) findViewById(R.id.hb_profile_info_subproject_name);
        traingUnitInfoItem = (ProfileInfoItemView_Hb) findViewById(R.id.hb_profile_info_training_unit);
    }

    private void initListener() {
        // The listener goes on the image itself, not on avaralInfoItem, so only a tap on the
        // picture opens the picture popup.
        avaralImage.setOnClickListener(this);
        nameInfoItem.setOnClickListener(this);
        genderInfoItem.setOnClickListener(this);
        regionInfoItem.setOnClickListener(this);
        identityInfoItem.setOnClickListener(this);
        nationalityInfoItem.setOnClickListener(this);
        schoolInfoItem.setOnClickListener(this);
        schoolLocationInfoItem.setOnClickListener(this);
        schoolTypeInfoItem.setOnClickListener(this);
        titleInfoItem.setOnClickListener(this);
        postInfoItem.setOnClickListener(this);
        educationInfoItem.setOnClickListener(this);
        graduateInfoItem.setOnClickListener(this);
        majorInfoItem.setOnClickListener(this);
        stageInfoItem.setOnClickListener(this);
        phoneNumberInfoItem.setOnClickListener(this);
        emailInfoItem.setOnClickListener(this);
        subProjectNameInfoItem.setOnClickListener(this);
        subProjectCodeInfoItem.setOnClickListener(this);
        traingUnitInfoItem.setOnClickListener(this);
    }

    /**
     * Runs at creation and again after every RESULT_OK. Each run resets the titles, repaints from
     * the cache and starts a new server fetch.
     */
    private void initData() {
        setHeadimg();
        nameInfoItem.setInfoTitle("姓名");
        genderInfoItem.setInfoTitle("性别");
        cellphoneInfoItem.setInfoTitle("手机号");
        stageInfoItem.setInfoTitle("学段-学科");
        regionInfoItem.setInfoTitle("省市区");
        schoolInfoItem.setInfoTitle("学校");
        identityInfoItem.setInfoTitle("身份证号");
        subProjectCodeInfoItem.setInfoTitle("子项目编号");
        subProjectNameInfoItem.setInfoTitle("子项目名称");
        traingUnitInfoItem.setInfoTitle("承办单位");
        schoolLocationInfoItem.setInfoTitle("学校所在地区");
        schoolTypeInfoItem.setInfoTitle("学校类别");
        nationalityInfoItem.setInfoTitle("民族");
        titleInfoItem.setInfoTitle("职称");
        postInfoItem.setInfoTitle("职务");
        educationInfoItem.setInfoTitle("最高学历");
        graduateInfoItem.setInfoTitle("毕业院校");
        majorInfoItem.setInfoTitle("所选专业");
        phoneNumberInfoItem.setInfoTitle("电话");
        emailInfoItem.setInfoTitle("电子邮箱");
        emailInfoItem.showLine(false);

        // The cached copy fills the rows at once. requestUserProfile repaints them later if the
        // server returns valid data.
        displayProfileData(UserInfoManager.getInstance().getUserInfo());
        requestUserProfile();
    }

    /**
     * Substitutes the "暂无" placeholder for null or "". For example, "" becomes "暂无", while "abc"
     * is returned unchanged.
     */
    private String emptyContentProcess(String originalContent) {
        if (TextUtils.isEmpty(originalContent)) {
            return "暂无";
        }
        return originalContent;
    }

    @Override
    public void onClick(View v) {
        // Most rows go through toEditTypeInfo with their REQUEST_CODE_* value. Stage and region
        // open their own screens, gender opens a popup, and the avatar image opens the picture
        // popup.
        switch (v.getId()) {
            case R.id.person_img:
                showPopWindow();
                break;
            case R.id.hb_profile_info_name:
                toEditTypeInfo(REQUEST_CODE_EDIT_NAME);
                break;
            case R.id.hb_profile_info_gender:
                showGeneralPopWindow();
                break;
            case R.id.hb_profile_info_stage:
                //学段-学科
                EventUpdate.onChooseStageSubjectButton(this);
                Intent intent = new Intent(ProfileActivity_Hb.this, HbModifyUserStageActivity.class);
                startActivityForResult(intent, MODIFY_STAGE_SUBJECT);
                break;
            case R.id.hb_profile_info_region:
                Intent regionIntent = new Intent(this, ModifyUserProvinceActivity.class);
                // The region screen shares MODIFY_STAGE_SUBJECT with the stage screen, so both
                // results are handled by the same RESULT_OK reload.
                startActivityForResult(regionIntent, MODIFY_STAGE_SUBJECT);
                break;
            case R.id.hb_profile_info_school:
                toEditTypeInfo(REQUEST_CODE_EDIT_SCHOOL);
                break;
            case R.id.hb_profile_info_identity:
                toEditTypeInfo(REQUEST_CODE_EDIT_IDENTITY);
                break;
            case R.id.hb_profile_info_subproject_code:
                toEditTypeInfo(REQUEST_CODE_EDIT_SUBPJC_CODE);
                break;
            case R.id.hb_profile_info_subproject_name:
                toEditTypeInfo(REQUEST_CODE_EDIT_SUBPJC_NAME);
                break;
            case R.id.hb_profile_info_training_unit:
                toEditTypeInfo(REQUEST_CODE_EDIT_TRAINING_UNIT);
                break;
            case R.id.hb_profile_info_school_region:
                toEditTypeInfo(REQUEST_CODE_EDIT_SCHOOL_REGION);
                break;
            case R.id.hb_profile_info_school_type:
                toEditTypeInfo(REQUEST_CODE_EDIT_SCHOOL_TYPE);
                break;
            case R.id.hb_profile_info_nationality:
                toEditTypeInfo(REQUEST_CODE_SELECT_NATIONALITY);
                break;
            case R.id.hb_profile_info_title:
                toEditTypeInfo(REQUEST_CODE_EDIT_TITLE);
                break;
            case R.id.hb_profile_info_post:
                toEditTypeInfo(REQUEST_CODE_EDIT_POST);
                break;
            case R.id.hb_profile_info_education:
                toEditTypeInfo(REQUEST_CODE_SELECT_EDUCATION);
                break;
            case R.id.hb_profile_info_graduate:
                toEditTypeInfo(REQUEST_CODE_EDIT_GRADUATE);
                break;
            case R.id.hb_profile_info_major:
                toEditTypeInfo(REQUEST_CODE_EDIT_MAJOR);
                break;
            case R.id.hb_profile_info_phonenumber:
                toEditTypeInfo(REQUEST_CODE_EDIT_PHONENUMBER);
                break;
            case R.id.hb_profile_info_email:
                toEditTypeInfo(REQUEST_CODE_EDIT_EMAIL);
                break;
            case R.id.title_layout_left_img:
                this.onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * The same number serves as the extra that tells ModifyUserInfoActivity which field to edit
     * and as the request code. When that screen returns RESULT_OK, onActivityResult reloads the
     * rows.
     */
    private void toEditTypeInfo(int editType) {
        Intent intent = new Intent();
        intent.setClass(this, ModifyUserInfoActivity.class);
        intent.putExtra("requestCode", editType);
        startActivityForResult(intent, editType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK does anything; a cancelled screen changes nothing. initData runs first so
        // edits saved by other screens show up, and then picResult continues the avatar flow if
        // the code belongs to it.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            initData();
            picResult(requestCode, data);
        }
    }


    /**
     * Sends mUri to the system crop action and asks for the result in sourcePath. The crop is
     * square (aspect 1:1) at 300x300 in JPEG. return-data is false, so the image goes to the
     * EXTRA_OUTPUT file instead of the result Intent. The result comes back as CROP_PICTURE.
     */
    public void startPhotoZoom(Uri mUri, Uri sourcePath) {

        Intent intent = new Intent("com.android.camera.action.CROP");

        // From N on, the input can be a FileProvider content URI, so the crop app needs a read
        // grant to open it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(mUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sourcePath);
        startActivityForResult(intent, CROP_PICTURE);
    }

    /**
     * Drives the avatar chain. A gallery or camera result starts a crop into a new mCropPath, and
     * a crop result starts the upload.
     */
    private void picResult(int requestCode, Intent data) {
        Uri uri;
        switch (requestCode) {
            case SELECT_FROM_GALLER:
                if (data != null) {
                    Uri selectedUri = data.getData();
                    // Each crop gets a fresh cache file named after the current millisecond time
                    // plus ".jpg", so earlier crops are not overwritten.
                    mCropPath = FileUtils.getImageCatchPath(System.currentTimeMillis() + ".jpg");
                    startPhotoZoom(selectedUri, Uri.fromFile(new File(mCropPath)));
                }
                break;
            case TAKE_PHOTO:
                if (!TextUtils.isEmpty(mCameraPath)) {
                    mCropPath = FileUtils.getImageCatchPath(System.currentTimeMillis() + ".jpg");
                    try {
                        // Opening and closing the stream only checks that the camera file exists.
                        // If it does not, the FileNotFoundException (an IOException) is caught
                        // below and no crop is started.
                        FileInputStream inputStream = new FileInputStream(new File(mCameraPath));
                        inputStream.close();
                        // The URI scheme must match how doTakePhoto handed the file to the camera:
                        // a plain file URI before N, the FileProvider authority from N on.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            uri = Uri.fromFile(new File(mCameraPath));
                        } else {
                            String authority = "com.lanvonix.gphone.faceshow.fileprovider";
                            uri = FileProvider.getUriForFile(this, authority, new File(mCameraPath));
                        }
                        startPhotoZoom(uri, Uri.fromFile(new File(mCropPath)));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CROP_PICTURE:
                // The upload starts only if the crop actually wrote the file; a cancelled crop
                // leaves no file and nothing happens.
                if (!TextUtils.isEmpty(mCropPath) && new File(mCropPath).exists()) {
                    uploadPortrait(mCropPath);

                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改性别
     */
    private void showGeneralPopWindow() {
        // A new popup is inflated on every gender tap and shown at the bottom of the window's
        // decor view.
        View view = getLayoutInflater().inflate(R.layout.popwindow_select_gender, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.pop_anim);
        popupWindow.setFocusable(true);
        //设置弹出窗体背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //弹出位置
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        TextView genderMale = (TextView) view.findViewById(R.id.gender_male);
        TextView genderFemale = (TextView) view.findViewById(R.id.gender_female);
        TextView cancleBtn = (TextView) view.findViewById(R.id.tv_cancel);
        genderFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are set before the request because the success callback copies sexId
                // and sexName into the cache. Choosing female stores sex 0 and "女".
                sexId = "0";
                sexName = "女";
                popupWindow.dismiss();
                saveGender(0);
            }
        });
        genderMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexId = "1";
                sexName = "男";
                popupWindow.dismiss();
                saveGender(1);
            }
        });
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 性别修改接口请求
     *  0是女，1是男
     */
    private void saveGender(final int gender) {
        // The server takes sex as a string, so 0 and 1 are sent as "0" and "1".
        final ModifyUserInfoRequest modifyInfoReq = new ModifyUserInfoRequest();
        modifyInfoReq.sex = gender + "";
        modifyInfoReq.startRequest(ModifyUserInfoResponse.class, new IYXHttpCallback<ModifyUserInfoResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase yxRequestBase, ModifyUserInfoResponse modifyUserInfoResponse) {
                // Only code 0 counts as success. The cached user info is then updated and saved,
                // and the gender row is repainted directly without a refetch.
                if(modifyUserInfoResponse.getCode()==0) {
                    UserInfoBean info = UserInfoManager.getInstance().getUserInfo();
                    info.setSexName(sexName);
                    info.setSex(Integer.valueOf(sexId));//网络返回的性别字段为数字，0是女性，1是男性
                    UserInfoManager.getInstance().updateUserInfo(info);
                    genderInfoItem.setInfoContent(info.getSexName() + "");
                    Toast.makeText(getApplicationContext(), "性别修改成功", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getApplicationContext(), "性别修改失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(YXRequestBase yxRequestBase, Error error) {
                // On network failure the cache and the gender row keep their old values.
                Toast.makeText(getApplicationContext(), "性别修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the loading view for the whole upload-and-save sequence. It is hidden here on upload
     * failure, or later in updataHeadimg's callbacks, because finish() does not hide it.
     */
    private void uploadPortrait(String path) {
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(path);
        mPublicLoadLayout.showLoadingView();
        QiNiuUploadManager.uploadImages(paths, new QiNiuUploadManager.ImageUploadListener() {
            @Override
            public void finish(String host, List<String> resourcesId) {
                // Only one path was uploaded, so the first resource id is the avatar. The URL is
                // host and id joined directly: host "H/" and id "K" give "H/K".
                String url = host + resourcesId.get(0);
                updataHeadimg(url);
            }

            @Override
            public void fail() {
                mPublicLoadLayout.hiddenLoadingView();
                YXToastUtil.showToast("头像上传失败");
            }
        });
    }

    /**
     * Saves the uploaded avatar URL on the server. The cache is changed only when the response is
     * non-null with code 0, and setHeadimg then reloads the image from that cache.
     */
    private void updataHeadimg(final String url) {

        UpdataUserMessageRequest mUpdataUserMessageRequest = new UpdataUserMessageRequest();
        mUpdataUserMessageRequest.avatar = url;
        mUpdataUserMessageRequest.startRequest(FaceShowBaseResponse.class, new IYXHttpCallback<FaceShowBaseResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase yxRequestBase, FaceShowBaseResponse faceShowBaseResponse) {
                mPublicLoadLayout.hiddenLoadingView();
                if (faceShowBaseResponse == null || faceShowBaseResponse.getCode() != 0) {
                    YXToastUtil.showToast("头像上传失败");
                    return;
                }
                UserInfoBean info = UserInfoManager.getInstance().getUserInfo();
                info.setAvatar(url);
                UserInfoManager.getInstance().updateUserInfo(info);
                setHeadimg();
            }

            @Override
            public void onFail(YXRequestBase yxRequestBase, Error error) {
                mPublicLoadLayout.hiddenLoadingView();
                YXToastUtil.showToast("头像上传失败");
            }
        });

    }

    /**
     * Always loads the avatar URL from the cached user info, so callers must update the cache
     * first. The placeholder shows while loading, and CornersImageTarget draws the bitmap into
     * avaralImage using the value 12.
     */
    private void setHeadimg() {
        Glide.with(this)
                .load(UserInfoManager.getInstance().getUserInfo().getAvatar())
                .asBitmap()
                .placeholder(R.drawable.person_img)
                .centerCrop()
                .into(new CornersImageTarget(this, avaralImage, 12));
    }

    /**
     * Builds and wires the popup only on first use. Later taps just show the same instance at the
     * bottom of the window.
     */
    private void showPopWindow() {
        if (picPopupWindow == null) {
            View contentView = getLayoutInflater().inflate(R.layout.popwindow_select_picture, null);
            picPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            picPopupWindow.setAnimationStyle(R.style.pop_anim);
            picPopupWindow.setFocusable(true);
            //设置弹出窗体背景
            picPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setOnItemClickListener(contentView);
        }
        //弹出位置
        picPopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * A tap on the background or on cancel dismisses the popup. Camera and gallery taps only start
     * a permission check; the popup is dismissed later in doTakePhoto or doSelectFromPhotoLib.
     */
    private void setOnItemClickListener(View contentView) {

        View pop_background = contentView.findViewById(R.id.pop_background);
        TextView tv_take_photo = (TextView) contentView.findViewById(R.id.tv_take_photo);
        TextView tv_select_from_gallery = (TextView) contentView.findViewById(R.id.tv_select_from_gallery);
        TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);

        pop_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPopupWindow.dismiss();
            }
        });

        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍照函数
                checkTakePhotoPermission();
            }
        });

        tv_select_from_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //从相册选图
                checkSelectFromPhotoLibPermission();
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPopupWindow.dismiss();
            }
        });
    }


    private void checkTakePhotoPermission() {
        // The result arrives in this activity's onPermissionsGranted or onPermissionsDenied, which
        // decide what to do from the first permission name.
        requestCameraPermission(this);
    }

    private void checkSelectFromPhotoLibPermission() {
        // When storage is granted, onPermissionsGranted continues to doSelectFromPhotoLib.
        requestWriteAndReadPermission(this);
    }

    /**
     * Requests camera permission again, this time with its own callback, which creates the target
     * path and launches the camera. The popup is dismissed right after the request, whatever the
     * outcome.
     */
    private void doTakePhoto() {
        requestCameraPermission(new OnPermissionCallback() {
            @Override
            public void onPermissionsGranted(@Nullable List<String> permissionsGranted) {
                // The path is stored in the field because the TAKE_PHOTO result handler needs it
                // to find the photo.
                mCameraPath = FileUtils.getImageCatchPath(System.currentTimeMillis() + ".jpg");
                File file = new File(mCameraPath);
                if (file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // With EXTRA_OUTPUT set, the camera app writes the full image to that file, so
                // picResult reads the photo from mCameraPath instead of from the result Intent.
                Intent infoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                infoIntent.addCategory(Intent.CATEGORY_DEFAULT);
                Uri uri;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(file);
                } else {
                    // On N and above the camera writes through a FileProvider content URI.
                    uri = FileProvider.getUriForFile(ProfileActivity_Hb.this, "com.lanvonix.gphone.faceshow.fileprovider", file);
                    // The camera app writes into the content URI, so it needs a write grant as
                    // well as the URI.
                    infoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                infoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(infoIntent, TAKE_PHOTO);
            }

            @Override
            public void onPermissionsDenied(@Nullable List<String> permissionsDeniedForever) {
                Toast.makeText(ProfileActivity_Hb.this, "请检查权限", Toast.LENGTH_SHORT).show();
            }
        });
        picPopupWindow.dismiss();
    }

    private void doSelectFromPhotoLib() {
        // Opens a picker over external images. The chosen image's URI comes back in the result
        // Intent's data, which picResult passes to the crop.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);

        intentFromGallery
                .setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
        startActivityForResult(intentFromGallery, SELECT_FROM_GALLER);
        picPopupWindow.dismiss();
    }

    @Override
    public void onPermissionsGranted(@Nullable List<String> permissionsGranted) {

        // Only the first granted permission is inspected. CAMERA leads to the camera flow, either
        // storage permission leads to the gallery, and anything else is ignored.
        if (permissionsGranted != null && permissionsGranted.size() > 0) {
            if (permissionsGranted.get(0).equals(Manifest.permission.CAMERA)) {
                doTakePhoto();
            } else if ((permissionsGranted.get(0).equals(Manifest.permission.READ_EXTERNAL_STORAGE)) || (permissionsGranted.get(0).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                doSelectFromPhotoLib();
            }
        }
    }

    @Override
    public void onPermissionsDenied(@Nullable List<String> permissionsDeniedForever) {

        // Mirrors the grant handling. The first permission that was denied for good picks the
        // camera or storage message, and other cases show nothing.
        if (permissionsDeniedForever != null && permissionsDeniedForever.size() > 0) {
            if (permissionsDeniedForever.get(0).equals(Manifest.permission.CAMERA)) {
                Toast.makeText(ProfileActivity_Hb.this, "没有拍照权限", Toast.LENGTH_SHORT).show();
            } else if ((permissionsDeniedForever.get(0).equals(Manifest.permission.READ_EXTERNAL_STORAGE)) || (permissionsDeniedForever.get(0).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                Toast.makeText(ProfileActivity_Hb.this, "没有存储权限", Toast.LENGTH_SHORT).show();
            }
        }
    }



    private void requestUserProfile() {
        // The loading view is hidden on both success and failure. On failure, or when the response
        // is invalid, the rows keep the cached values already shown.
        mPublicLoadLayout.showLoadingView();
        HbUserProfileRequest profileRequest = new HbUserProfileRequest();
        profileRequest.startRequest(HbUserProfileResponse.class, new IYXHttpCallback<HbUserProfileResponse>() {

            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, HbUserProfileResponse ret) {
                mPublicLoadLayout.hiddenLoadingView();
                if (ret != null && ret.getCode() == 0 && ret.getData() != null) {
                    // 处理得到数据
                    updateUserInfoInSp(ret.getData());
                    // Repaints from the merged cache, not from ret, so the rows show server values
                    // together with fields only the cache holds.
                    displayProfileData(UserInfoManager.getInstance().getUserInfo());
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                mPublicLoadLayout.hiddenLoadingView();
            }
        });
    }

    /**
     * Overwrites only the listed fields, including the whole aui block, and then persists the
     * cache. Fields not copied here, such as email, keep their cached values.
     */
    private void updateUserInfoInSp(HbUserProfileResponse.ProfileDataBean profileDataBean) {
        UserInfoBean spUserInfo = UserInfoManager.getInstance().getUserInfo();
        spUserInfo.setSchool(profileDataBean.getSchool());
        spUserInfo.setRealName(profileDataBean.getRealName());
        spUserInfo.setAvatar(profileDataBean.getAvatar());
        spUserInfo.setMobilePhone(profileDataBean.getMobilePhone());
        spUserInfo.setSex(profileDataBean.getSex());
        spUserInfo.setSexName(profileDataBean.getSexName());
        spUserInfo.setStage(profileDataBean.getStage());
        spUserInfo.setStageName(profileDataBean.getStageName());
        spUserInfo.setSubject(profileDataBean.getSubject());
        spUserInfo.setSubjectName(profileDataBean.getSubjectName());
        spUserInfo.setAuiBean(profileDataBean.getAui());
        UserInfoManager.getInstance().updateUserInfo(spUserInfo);
    }

    /**
     * Name, gender and mobile are shown as given, with no "暂无" fallback. The other rows go through
     * emptyContentProcess. The stage-subject text is read from the UserInfoManager cache rather
     * than from data.
     */
    private void displayProfileData(UserInfoBean data) {
        setHeadimg();
        nameInfoItem.setInfoContent(data.getRealName());
        genderInfoItem.setInfoContent(data.getSexName());
        cellphoneInfoItem.setInfoContent(data.getMobilePhone());
        // 学校
        schoolInfoItem.setInfoContent(emptyContentProcess(data.getSchool()));
        // 学段-学科
        StringBuilder stageSubject = new StringBuilder();
        if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getStageName())) {
            stageSubject.append(UserInfoManager.getInstance().getUserInfo().getStageName());
            if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getSubjectName())) {
                stageSubject.append("-").append(UserInfoManager.getInstance().getUserInfo().getSubjectName());
            }
        }else{
            stageInfoItem.setInfoContent("暂无");
        }
        stageInfoItem.setInfoContent(emptyContentProcess(stageSubject.toString()));
        // 邮箱
        emailInfoItem.setInfoContent(emptyContentProcess(data.getEmail()));
        // When aui is null, none of the rows below are updated, so they keep whatever text they
        // had before.
        HbUserProfileResponse.ProfileDataBean.AuiBean aui = data.getAuiBean();
        if (aui != null) {
            // 省市区
            String region = getUserRegion(aui);
            regionInfoItem.setInfoContent(emptyContentProcess(emptyContentProcess(region)));
            // 身份证号
            identityInfoItem.setInfoContent(emptyContentProcess(aui.getIdCard()));
            // 民族
            nationalityInfoItem.setInfoContent(emptyContentProcess(aui.getNation()));
            // 学校所在区域
            schoolLocationInfoItem.setInfoContent(emptyContentProcess(aui.getArea()));
            //学校类别
            schoolTypeInfoItem.setInfoContent(emptyContentProcess(aui.getSchoolType()));
            // 职称
            titleInfoItem.setInfoContent(emptyContentProcess(aui.getTitle()));
            // 职务
            postInfoItem.setInfoContent(emptyContentProcess(aui.getJob()));
            // 学历
            educationInfoItem.setInfoContent(emptyContentProcess(aui.getRecordeducation()));
            // 毕业院校
            graduateInfoItem.setInfoContent(emptyContentProcess(aui.getGraduation()));
            // 专业
            majorInfoItem.setInfoContent(emptyContentProcess(aui.getProfessional()));
            // 电话
            phoneNumberInfoItem.setInfoContent(emptyContentProcess(aui.getTelephone()));
            // 子项目名称
            subProjectNameInfoItem.setInfoContent(emptyContentProcess(aui.getChildprojectName()));
            // 子项目编号
            subProjectCodeInfoItem.setInfoContent(emptyContentProcess(aui.getChildprojectId()));
            // 承办单位
            traingUnitInfoItem.setInfoContent(emptyContentProcess(aui.getOrganizer()));
        }
    }

    @NonNull
    private String getUserRegion(HbUserProfileResponse.ProfileDataBean.AuiBean aui) {
        if (aui != null) {
            ArrayList<AreaBean> allAreaData = AreaManager.getAreaData();
            AreaBean aim0 = null;
            for (AreaBean areaBean : allAreaData) {
                if (areaBean.getId().equals(aui.getProvince())) {
                    aim0 = areaBean;
                    break;
                }
            }

            // With no province match the result is "", which displayProfileData shows as "暂无".
            if (aim0 == null) {
                return "";
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(aim0.getName());
            AreaBean aim1 = null;
            for (AreaBean areaBean : aim0.getSub()) {
                if (areaBean.getId().equals(aui.getCity())) {
                    aim1 = areaBean;
                    break;
                }
            }
            if (aim1 == null) {
                // A missing city leaves only the province name, such as "P".
                return stringBuilder.toString();
            }
            stringBuilder.append("-").append(aim1.getName());
            AreaBean aim2 = null;
            for (AreaBean areaBean : aim1.getSub()) {
                if (areaBean.getId().equals(aui.getCountry())) {
                    aim2 = areaBean;
                    break;
                }
            }
            if (aim2 == null) {
                return stringBuilder.toString();
            }
            // All three levels matched, giving province-city-third level, such as "P-C-D".
            stringBuilder.append("-").append(aim2.getName());
            return stringBuilder.toString();
        }
        return "";
    }
}
