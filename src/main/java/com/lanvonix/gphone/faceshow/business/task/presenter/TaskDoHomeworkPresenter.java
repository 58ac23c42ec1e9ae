/*
 * Saves or submits a homework answer. Both entry points go through submit, which validates,
 * uploads any local images, merges the resulting keys with the keys already uploaded and sends one
 * request. On success it posts a refresh event and reloads the homework, and the view's success
 * callbacks fire only from that reload. Every failure hides loading and shows a toast. Nothing is
 * retried.
 */
package com.lanvonix.gphone.faceshow.business.task.presenter;

import android.text.TextUtils;

import com.test.yanxiu.common_base.utils.StringUtils;
import com.lanvonix.gphone.faceshow.basemvp.BasePresenterImpl;
import com.lanvonix.gphone.faceshow.business.task.activity.TaskDoHomeworkActivity;
import com.lanvonix.gphone.faceshow.business.task.interfaces.TaskDoHomeworkContract;
import com.lanvonix.gphone.faceshow.business.task.net.TaskDoHomeworkRequest;
import com.lanvonix.gphone.faceshow.business.task.net.TaskDoHomeworkResponse;
import com.lanvonix.gphone.faceshow.business.task.net.TaskHomeworkDetailRequest;
import com.lanvonix.gphone.faceshow.business.task.net.TaskHomeworkDetailResponse;
import com.lanvonix.gphone.faceshow.event.TaskRefreshEvent;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;
import com.lanvonix.gphone.faceshow.util.QiNiuUploadManager;
import com.lanvonix.gphone.faceshow.util.TaskUtil;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class TaskDoHomeworkPresenter extends BasePresenterImpl<TaskDoHomeworkContract.IView> implements TaskDoHomeworkContract.IPresenter {

    public TaskDoHomeworkPresenter(TaskDoHomeworkContract.IView view) {
        super(view);
    }

    @Override
    public void submitHomework(String stepId, String title, String content, List<String> localImagePaths, List<String> remoteImagesKey, List<String> attachment2ResId) {
        // A submission sends finishStatus "1" with from set to -1. submit compares from against
        // the pre-upload save type to choose its validation.
        submit(stepId, title, content, "1", localImagePaths, remoteImagesKey, attachment2ResId, -1);
    }

    @Override
    public void saveDraft(String stepId, String title, String content, List<String> localImagePaths, List<String> remoteImagesKey, List<String> attachment2ResId, int from) {
        // The caller's from selects the validation branch in submit and is later returned through
        // saveDraftSuccess.
        submit(stepId, title, content, "0", localImagePaths, remoteImagesKey, attachment2ResId, from);
    }

    /**
     * The order is fixed: validate, then upload local images, then send the request, because the
     * request needs the keys the upload returns.
     */
    private void submit(String stepId, String title, String content, String finishStatus, List<String> localImagePaths, final List<String> remoteImagesKey, final List<String> attachment2ResId, final int from) {
        // A save before the attachment upload skips validation and the loading indicator
        if (from == TaskDoHomeworkActivity.SAVE_TYPE_TOUPLOAD) {

            // trim() makes a whitespace-only title count as empty. Already uploaded images are not
            // counted in this branch.
            boolean isTitleEmpty = TextUtils.isEmpty(title.trim());
            boolean isContentEmpty = TextUtils.isEmpty(content);
            boolean isImageEmpty = (localImagePaths == null || localImagePaths.isEmpty());
            // Stops only when all three are empty, and reports it through onEmptyHomework rather
            // than a toast.
            if (isTitleEmpty && isContentEmpty && isImageEmpty) {
                mView.onEmptyHomework();
                return;
            }
        } else {
            // Outside the pre-upload save, a title is always required.
            if (TextUtils.isEmpty(title.trim())) {
                mView.showToastError("\u8bf7\u586b\u5199\u4f5c\u4e1a\u6807\u9898");
                return;
            }

            // Any of the text, local images or uploaded keys is enough. For example, empty text
            // with one remote key passes.
            if (TextUtils.isEmpty(content) && (localImagePaths == null || localImagePaths.isEmpty()) && (remoteImagesKey == null || remoteImagesKey.isEmpty())) {
                mView.showToastError("\u8bf7\u6dfb\u52a0\u4f5c\u4e1a\u5185\u5bb9");
                return;
            }
            // Loading is shown only after validation passes, so the early returns above need no
            // hideLoading.
            mView.showLoading();
        }

        if (localImagePaths != null && localImagePaths.size() > 0) {
            QiNiuUploadManager.uploadImages(localImagePaths, new QiNiuUploadManager.ImageUploadListener() {
                @Override
                public void finish(String host, List<String> newRemoteImagesKey) {
                    // When the caller supplied a list, the new keys are appended to that same
                    // list. For example, [a] plus new [b, c] sends a,b,c joined by
                    // StringUtils.listToString.
                    List<String> imagesKey = remoteImagesKey != null ? remoteImagesKey : new ArrayList<String>();
                    imagesKey.addAll(newRemoteImagesKey);
                    submitAnswer(stepId, title, content, finishStatus, StringUtils.listToString(imagesKey, ","), StringUtils.listToString(attachment2ResId, ","), from);
                }

                @Override
                public void fail() {
                    // A failed upload ends the action before any request is sent, so the text is
                    // not saved either.
                    mView.hideLoading();
                    mView.showToastError("\u4e0a\u4f20\u56fe\u7247\u5931\u8d25\uff01");
                }
            });
        } else if (remoteImagesKey != null && remoteImagesKey.size() > 0) {
            // With no local images, the uploaded keys are sent as they are and no upload round
            // trip happens.
            submitAnswer(stepId, title, content, finishStatus, StringUtils.listToString(remoteImagesKey, ","), StringUtils.listToString(attachment2ResId, ","), from);
        } else {
            // With no images at all, resourceKey stays null. Attachments are always joined,
            // whatever the list holds.
            submitAnswer(stepId, title, content, finishStatus, null, StringUtils.listToString(attachment2ResId, ","), from);
        }
    }

    /**
     * Fills the request and starts it directly with startRequest. The detail reload, by contrast,
     * goes through addRequest.
     */
    private void submitAnswer(String stepId, String title, String content, String finishStatus, String remoteImagesKey, String attachment2ResId, final int from) {
        TaskDoHomeworkRequest request = new TaskDoHomeworkRequest();
        request.stepId = stepId;
        request.title = title;
        request.content = content;
        request.finishStatus = finishStatus;
        request.resourceKey = remoteImagesKey;
        request.attachment2 = attachment2ResId;
        request.startRequest(TaskDoHomeworkResponse.class, new IYXHttpCallback<TaskDoHomeworkResponse>() {
            @Override
            public void onRequestCreated(Request rawRequest) {
            }

            @Override
            public void onSuccess(YXRequestBase request, TaskDoHomeworkResponse ret) {
                // Only code 0 counts as success. The refresh event is posted before the reload, so
                // listeners are told even if the reload fails. Loading stays visible until the
                // reload answers.
                if (ret != null && ret.getCode() == 0) {
                    EventBus.getDefault().post(new TaskRefreshEvent());
                    getHomework(stepId, finishStatus, from);
                } else {
                    mView.hideLoading();
                    // The toast text is null when the reply has no error object.
                    mView.showToastError(getErrorMsg(ret));
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                mView.hideLoading();
                mView.showToastError(error.getMessage());
            }
        });
    }

    /**
     * Fetches the saved homework so the view gets the server's copy. finishStatus and from are
     * carried only to choose and fill the callback.
     */
    private void getHomework(String stepId, final String finishStatus, final int from) {
        TaskHomeworkDetailRequest request = new TaskHomeworkDetailRequest();
        request.stepId = stepId;
        addRequest(request, TaskHomeworkDetailResponse.class, new IYXHttpCallback<TaskHomeworkDetailResponse>() {
            @Override
            public void onRequestCreated(Request rawRequest) {
            }

            @Override
            public void onSuccess(YXRequestBase request, TaskHomeworkDetailResponse ret) {
                mView.hideLoading();
                if (ret != null && ret.getCode() == 0) {
                    // TaskUtil.isHomeworkFinish reads the status string that was sent with the
                    // save and decides which callback runs.
                    if (TaskUtil.isHomeworkFinish(finishStatus)) {
                        mView.submitSuccess(ret.getData());
                    } else {
                        mView.saveDraftSuccess(ret.getData(), from);
                    }
                } else {
                    mView.showToastError(getErrorMsg(ret));
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                mView.hideLoading();
                mView.showToastError(error.getMessage());
            }
        });
    }

    /**
     * Returns null when either the response or its error is missing.
     */
    private String getErrorMsg(FaceShowBaseResponse ret) {
        return (ret != null && ret.getError() != null) ? ret.getError().getMessage() : null;
    }



}
