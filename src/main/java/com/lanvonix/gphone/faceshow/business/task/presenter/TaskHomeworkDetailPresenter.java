/*
 * Loads one step's saved homework for display. Loading is shown, one detail request is sent, and
 * loading is hidden on every outcome before either showHomework or showError runs. Only code 0
 * counts as success; any other code, a null reply or a transport failure goes to showError.
 */
package com.lanvonix.gphone.faceshow.business.task.presenter;

import com.lanvonix.gphone.faceshow.basemvp.BasePresenterImpl;
import com.lanvonix.gphone.faceshow.business.task.interfaces.TaskHomeworkDetailContract;
import com.lanvonix.gphone.faceshow.business.task.net.TaskHomeworkDetailRequest;
import com.lanvonix.gphone.faceshow.business.task.net.TaskHomeworkDetailResponse;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;

import okhttp3.Request;

public class TaskHomeworkDetailPresenter extends BasePresenterImpl<TaskHomeworkDetailContract.IView> implements TaskHomeworkDetailContract.IPresenter {

    public TaskHomeworkDetailPresenter(TaskHomeworkDetailContract.IView view) {
        super(view);
    }

    @Override
    public void getHomework(String stepId) {
        mView.showLoading();
        TaskHomeworkDetailRequest request = new TaskHomeworkDetailRequest();
        request.stepId = stepId;
        // Sent through addRequest from the base presenter, with the view held in mView.
        addRequest(request, TaskHomeworkDetailResponse.class, new IYXHttpCallback<TaskHomeworkDetailResponse>() {

            @Override
            public void onRequestCreated(Request rawRequest) {
            }

            @Override
            public void onSuccess(YXRequestBase request, TaskHomeworkDetailResponse ret) {
                mView.hideLoading();
                if (ret != null && ret.getCode() == 0) {
                    // The data is passed on without a null check.
                    mView.showHomework(ret.getData());
                } else {
                    // Receives null when the reply has no error object, so showError must accept
                    // null.
                    mView.showError(getErrorMsg(ret));
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                mView.hideLoading();
                // A transport failure shows the message of the Error object itself.
                mView.showError(error.getMessage());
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
