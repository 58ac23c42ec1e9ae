/*
 * Confirms a scanned login for homework. The scanned text becomes the target server, the current
 * user's id and token go with it, and a cross JSON names the project, class and business id. The
 * outcome is reported to the view as scanSuccess or scanFail, and loading is hidden first in every
 * case.
 */
package com.lanvonix.gphone.faceshow.business.task.presenter;

import com.lanvonix.gphone.faceshow.basemvp.BasePresenterImpl;
import com.lanvonix.gphone.faceshow.business.task.interfaces.TaskScanLoginContract;
import com.lanvonix.gphone.faceshow.business.task.net.TaskScanLoginRequest2;
import com.lanvonix.gphone.faceshow.business.task.net.TaskScanLoginResponse;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;

import okhttp3.Request;

public class TaskScanLoginPresenter extends BasePresenterImpl<TaskScanLoginContract.IView> implements TaskScanLoginContract.IPresenter {

    public TaskScanLoginPresenter(TaskScanLoginContract.IView view) {
        super(view);
    }

    @Override
    public void submitScan(String scanData, String bizId) {
        mView.showLoading();
        TaskScanLoginRequest2 request2 = new TaskScanLoginRequest2();

        // Assigns the same UserInfoManager values that the field initializers read at
        // construction.
        request2.userId = String.valueOf(UserInfoManager.getInstance().getUserInfo().getUserId());
        request2.userToken = UserInfoManager.getInstance().getToken();
        // The raw scanned text is stored here. The request's urlServer accepts it only on a
        // matching origin.
        request2.server = scanData;

        String projectId = UserInfoManager.getInstance().getProjectId();
        String clazsId = UserInfoManager.getInstance().getClazsInfoBean().getId();
        // bizType is always homework. A null project or class id would be written into the JSON as
        // null.
        request2.crossJson = request2.createCrossJson(projectId, clazsId, "homework", bizId);

        addRequest(request2, TaskScanLoginResponse.class, new IYXHttpCallback<TaskScanLoginResponse>() {

            @Override
            public void onRequestCreated(Request rawRequest) {
            }

            @Override
            public void onSuccess(YXRequestBase request, TaskScanLoginResponse ret) {
                mView.hideLoading();
                // Only code 0 counts as success. Any other code passes the server's message,
                // possibly null, to scanFail.
                if (ret != null && ret.getCode() == 0) {
                    mView.scanSuccess();
                } else {
                    mView.scanFail(getErrorMsg(ret));
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                mView.hideLoading();
                // Every transport failure shows one fixed message rather than the error's text.
                mView.scanFail("无效二维码");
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
