/*
 * Hosts the homework editor for one task step: a title field, an embedded TaskHomeworkEditFragment
 * for text and images, and an attachment list. invoke passes the step id and TaskHomeworkBean as
 * intent extras, initData reads them, and initView fills the editor from any saved user homework.
 * The hasDraft flag tracks unsaved edits: title, content, image or attachment changes clear it,
 * and a successful draft save sets it again. Leaving an unfinished homework with unsaved edits
 * therefore prompts to save. Submitting, saving drafts and starting uploads all go through the
 * presenter, which answers through the IView callbacks.
 */
package com.lanvonix.gphone.faceshow.business.task.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.BaseActivity;
import com.lanvonix.gphone.faceshow.business.task.bean.AttachmentInfo;
import com.lanvonix.gphone.faceshow.business.task.bean.TaskHomeworkBean;
import com.lanvonix.gphone.faceshow.business.task.fragment.EditAndSelectImagesFragment;
import com.lanvonix.gphone.faceshow.business.task.fragment.TaskHomeworkEditFragment;
import com.lanvonix.gphone.faceshow.business.task.interfaces.TaskDoHomeworkContract;
import com.lanvonix.gphone.faceshow.business.task.presenter.TaskDoHomeworkPresenter;
import com.lanvonix.gphone.faceshow.business.task.view.TaskAttachmentRecyclerView;
import com.lanvonix.gphone.faceshow.util.TaskUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import java.util.List;

/**
 * 填写作业Activity
 */

public class TaskDoHomeworkActivity extends BaseActivity<TaskDoHomeworkContract.IPresenter>
        implements TaskDoHomeworkContract.IView {

    /**
     * Extra keys written by invoke and read back by initData.
     */
    private static final String INTENT_ID = "id";
    private static final String INTENT_DATA = "data";

    /**
     * Starts the editor for a result; after a submit or any successful draft save, the caller gets
     * RESULT_OK with the updated bean under "data".
     */
    public static void invoke(Activity from, String stepId, TaskHomeworkBean data, int requestCode) {
        Intent intent = new Intent(from, TaskDoHomeworkActivity.class);
        intent.putExtra(INTENT_ID, stepId);
        intent.putExtra(INTENT_DATA, data);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * saveDraftSuccess branches on this type: 1 closes the screen, 2 opens attachment upload, and
     * 3 stays in the editor.
     */
    public static final int SAVE_TYPE_BACK = 1;//生成草稿 以及退出
    public static final int SAVE_TYPE_TOUPLOAD = 2;//添加附件
    public static final int SAVE_TYPE_COMMEN = 3;//保存草稿

    private String mStepId;
    private TaskHomeworkBean mData;

    private TaskHomeworkEditFragment mEditFragment;
    private EditText et_homework_title;
    private LinearLayout ll_attachment;
    private TaskAttachmentRecyclerView rv_attachment;
    private TextView tv_upload_attachment;
    private TextView tv_save_draft;
    /**
     * True while nothing has changed since loading or the last successful draft save, so an
     * untouched screen closes without a prompt.
     */
    private boolean hasDraft = true;

    /**
     * Registered on the title field and handed to the edit fragment; each text change it sees
     * clears hasDraft.
     */
    private TextWatcher draftWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            hasDraft = false;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * mData must be non-null, because initTitle and initView dereference it without a check.
     */
    @Override
    public void initData(@NonNull Bundle bundle) {
        mStepId = bundle.getString(INTENT_ID);
        mData = (TaskHomeworkBean) bundle.getSerializable(INTENT_DATA);
    }

    @Override
    public int bindLayout() {
        return R.layout.task_activity_do_homework;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The title comes from the task's homework; the right-hand text submits the current title,
        // fragment content, image paths and keys, and attachment ids.
        getDefaultStyleToolbar()
                .addLeftIcon(View.generateViewId(), R.drawable.selector_back, 30, 30, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the toolbar back icon through onBackPressed, so it gets the same
                        // unsaved-draft check as the system back key.
                        TaskDoHomeworkActivity.this.onBackPressed();
                    }
                })
                .setRightTextColorRes(R.color.color_1da1f2)
                .addTitleText(mData.getHomework().getTitle())
                .addRightText(View.generateViewId(), "提交", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.submitHomework(mStepId, et_homework_title.getText().toString(),
                                mEditFragment.getContent(),
                                mEditFragment.getUploadImagePaths(),
                                mEditFragment.getImagesKey(),
                                rv_attachment.getAttachmentResIds());
                    }
                })
                .apply();
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        et_homework_title = (EditText) contentView.findViewById(R.id.et_homework_title);
        ll_attachment = (LinearLayout) contentView.findViewById(R.id.ll_attachment);
        rv_attachment = (TaskAttachmentRecyclerView) contentView.findViewById(R.id.rv_attachment);
        tv_upload_attachment = (TextView) contentView.findViewById(R.id.tv_upload_attachment);
        tv_save_draft = (TextView) contentView.findViewById(R.id.tv_save_draft);

        // The save-draft button shows only while the homework is not finished.
        tv_save_draft.setVisibility(TaskUtil.isHomeworkFinish(mData)?View.GONE:View.VISIBLE);
        TaskHomeworkBean.TaskHomeworkData userHomework = mData.getUserHomework();
        initEditContent(userHomework);
        // Resetting after the fields are filled keeps loaded content from counting as an unsaved
        // edit if filling it fired a watcher.
        hasDraft = true;
    }

    @Override
    public void onBackPressed() {
        // Leaves at once if the homework is finished or nothing changed since the last save;
        // otherwise it asks whether to save a draft.
        boolean hasSubmited = TaskUtil.isHomeworkFinish(mData);
        if (hasSubmited||hasDraft ) {
            super.onBackPressed();
        } else {
            draftDialog();
        }
    }

    /**
     * Negative leaves without saving. Positive saves with SAVE_TYPE_BACK, and the screen closes
     * only later in saveDraftSuccess, so a failed save keeps the user here.
     */
    private void draftDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String titleStr = "是否保存为草稿";
        String posBtn = "存草稿";
        String nagBtn = "不保存";
        AlertDialog dialog = builder
                .setMessage(titleStr)
                .setNegativeButton(nagBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Calls the superclass directly, which skips this class's onBackPressed so
                        // the prompt does not reappear.
                        TaskDoHomeworkActivity.super.onBackPressed();
                    }
                }).setPositiveButton(posBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.saveDraft(mStepId, et_homework_title.getText().toString(),
                                mEditFragment.getContent(),
                                mEditFragment.getUploadImagePaths(),
                                mEditFragment.getImagesKey(),
                                rv_attachment.getAttachmentResIds(),SAVE_TYPE_BACK);
                    }
                }).create();
        dialog.show();
    }

    /**
     * Confirms leaving: cancel does nothing, and exit closes without saving.
     */
    private void exitEditDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String titleStr = "是否退出编辑";
        String posBtn = "退出";
        String nagBtn = "取消";
        AlertDialog dialog = builder
                .setMessage(titleStr)
                .setNegativeButton(nagBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton(posBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TaskDoHomeworkActivity.super.onBackPressed();
                    }
                }).create();
        dialog.show();
    }

    /**
     * With no saved user homework, it starts an empty editor and hides attachments. Otherwise it
     * fills the title and builds the fragment and attachment list from the saved data. In both
     * cases the fragment gets the draft watcher and an image-count listener, so adding or removing
     * images also clears hasDraft, before it replaces fl_container.
     */
    private void initEditContent(TaskHomeworkBean.TaskHomeworkData userHomework) {
        if (userHomework == null) {
            ll_attachment.setVisibility(View.GONE);
            mEditFragment = TaskHomeworkEditFragment.newInstace();
        } else {
            et_homework_title.setText(userHomework.getTitle());
            if(!TextUtils.isEmpty(userHomework.getTitle())){
                // Puts the cursor at the end, so a 5-character title gives selection 5;
                // TextUtils.isEmpty skips both null and empty titles.
                int length=userHomework.getTitle().length();
                et_homework_title.setSelection(length);
            }
            mEditFragment = TaskHomeworkEditFragment.newInstace(userHomework);

            initAttachment2(userHomework.getAttachmentInfos2());
        }
        mEditFragment.setEditWatcher(draftWatcher);
        mEditFragment.setImageSizeChangeListener(new EditAndSelectImagesFragment.ImageSizeChangeListener() {
            @Override
            public void onSizeChange(int size) {
                hasDraft = false;
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, mEditFragment).commit();
    }

    /**
     * Shows the block only for a non-empty list and makes those items deletable; null and empty
     * both hide it.
     */
    private void initAttachment2(List<AttachmentInfo> list) {
        // 显示已有附件（可以删除）
        if (list == null || list.isEmpty()) {
            ll_attachment.setVisibility(View.GONE);
        } else {
            ll_attachment.setVisibility(View.VISIBLE);
            rv_attachment.setAttachment(list);
            rv_attachment.setDeletable(true);
        }
    }

    @Override
    public void initListener() {
        // This activity is the listener for both views, and onWidgetClick switches on their ids.
        tv_upload_attachment.setOnClickListener(this);
        tv_save_draft.setOnClickListener(this);
        // The block's visibility follows the count, so dropping to 0 hides it, and any add or
        // delete marks the draft dirty.
        rv_attachment.setOnDataSizeChangeListener(new TaskAttachmentRecyclerView.OnDataSizeChangeListener() {
            @Override
            public void onSizeChange(int size) {
                ll_attachment.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
                hasDraft = false;
            }
        });
        et_homework_title.addTextChangedListener(draftWatcher);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.tv_upload_attachment:
                // The button stays disabled until the presenter answers, which blocks repeat taps;
                // resetEnableOfBtn re-enables both buttons.
                tv_upload_attachment.setEnabled(false);
                // Saves the draft before uploading; the upload screen then opens from
                // saveDraftSuccess or onEmptyHomework.
                mPresenter.saveDraft(mStepId, et_homework_title.getText().toString(),
                        mEditFragment.getContent(),
                        mEditFragment.getUploadImagePaths(),
                        mEditFragment.getImagesKey(),
                        rv_attachment.getAttachmentResIds(),SAVE_TYPE_TOUPLOAD);
                break;

            case R.id.tv_save_draft:
                tv_save_draft.setEnabled(false);
                mPresenter.saveDraft(mStepId, et_homework_title.getText().toString(),
                        mEditFragment.getContent(),
                        mEditFragment.getUploadImagePaths(),
                        mEditFragment.getImagesKey(),
                        rv_attachment.getAttachmentResIds(),SAVE_TYPE_COMMEN);
                break;
        }
    }

    @Override
    protected TaskDoHomeworkContract.IPresenter initPresenterImpl() {
        return new TaskDoHomeworkPresenter(this);
    }

    /**
     * Re-enables the buttons so the user can retry after an error.
     */
    @Override
    public void showToastError(String errorMsg) {
        resetEnableOfBtn();
        YXToastUtil.showToast(errorMsg);
    }

    private void resetEnableOfBtn() {
        tv_upload_attachment.setEnabled(true);
        tv_save_draft.setEnabled(true);
    }

    /**
     * Returns the submitted bean to the caller under "data" and closes the editor.
     */
    @Override
    public void submitSuccess(TaskHomeworkBean homeworkBean) {
        resetEnableOfBtn();
        Intent intent = new Intent();
        intent.putExtra("data", homeworkBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Each branch sets RESULT_OK with the bean under "data". For a non-null bean, each also
     * replaces mData and refreshes the attachments and editor from the saved homework.
     */
    @Override
    public void saveDraftSuccess(TaskHomeworkBean homeworkBean,int type) {
        resetEnableOfBtn();
        hasDraft = true;
        switch (type){
            case SAVE_TYPE_BACK:
                //保存草稿以及退出
                Intent intent = new Intent();
                intent.putExtra("data", homeworkBean);
                setResult(RESULT_OK, intent);
                // For SAVE_TYPE_BACK the screen finishes only when the bean is non-null; a null
                // bean leaves the user in the editor.
                if(homeworkBean!=null){
                    mData=homeworkBean;
                    initAttachment2(mData.getUserHomework().getAttachmentInfos2());
                    mEditFragment.updateData(homeworkBean.getUserHomework(),false);
                    YXToastUtil.showToast("保存草稿成功");
                    finish();
                }
                break;
            case SAVE_TYPE_TOUPLOAD:
                //保存草稿以及添加附件
                Intent intent2 = new Intent();
                intent2.putExtra("data", homeworkBean);
                setResult(RESULT_OK, intent2);
                if(homeworkBean!=null){
                    mData=homeworkBean;
                    initAttachment2(mData.getUserHomework().getAttachmentInfos2());
                    mEditFragment.updateData(homeworkBean.getUserHomework(),false);
                    YXToastUtil.showToast("保存草稿成功");
                }
                // Opens attachment upload for this step after the draft is saved; the editor stays
                // open beneath it.
                TaskUploadAttachmentActivity.invoke(this, mStepId, mStepId);

                break;
            case SAVE_TYPE_COMMEN:
                //保存草稿
                Intent intent3 = new Intent();
                intent3.putExtra("data", homeworkBean);
                setResult(RESULT_OK, intent3);
                if(homeworkBean!=null){
                    mData=homeworkBean;
                    initAttachment2(mData.getUserHomework().getAttachmentInfos2());
                    mEditFragment.updateData(homeworkBean.getUserHomework(),false);
                    YXToastUtil.showToast("保存草稿成功");
                }
                break;
        }

    }

    /**
     * Opens the attachment upload screen directly, passing the step id for both of its arguments.
     */
    @Override
    public void onEmptyHomework() {
        resetEnableOfBtn();
        TaskUploadAttachmentActivity.invoke(this, mStepId, mStepId);
    }

    /**
     * Shows the toast through runOnUiThread so it also works when called from another thread;
     * appending "" turns a null msg into the text "null".
     */
    @Override
    public void onException(final String msg) {
        resetEnableOfBtn();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YXToastUtil.showToast(msg+"");
            }
        });

    }

}
