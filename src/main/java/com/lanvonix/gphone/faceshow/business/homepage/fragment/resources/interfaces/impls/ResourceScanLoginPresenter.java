/*
 * Sends one scan-login request per scanned code and turns the reply into a single view callback.
 * submitScan shows loading, fills the request from the current user's stored project, class, id
 * and token, and queues it through addRequest. Whichever callback answers hides the loading first,
 * then calls scanSuccess or scanFail.
 */
package com.lanvonix.gphone.faceshow.business.homepage.fragment.resources.interfaces.impls;

import android.util.Log;

import com.lanvonix.gphone.faceshow.basemvp.BasePresenterImpl;
import com.lanvonix.gphone.faceshow.business.homepage.fragment.resources.interfaces.ResourceScanContract;
import com.lanvonix.gphone.faceshow.business.homepage.fragment.resources.requests.ResourceScanLoginResponse;
import com.lanvonix.gphone.faceshow.business.task.net.TaskScanLoginRequest2;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;

import okhttp3.Request;

public class ResourceScanLoginPresenter extends BasePresenterImpl<ResourceScanContract.IView> implements ResourceScanContract.IPresenter {

    private final String TAG = getClass().getSimpleName();

    public ResourceScanLoginPresenter(ResourceScanContract.IView view) {
        super(view);
    }

    @Override
    public void submitScan(String code, String bizId) {
        mView.showLoading();
        TaskScanLoginRequest2 request = new TaskScanLoginRequest2();
        // bizType is fixed to "resource". getClazsInfoBean() is dereferenced directly, so a class
        // must be stored for the current user before a scan is submitted.
        request.crossJson = request.createCrossJson(
                UserInfoManager.getInstance().getProjectId(),
                UserInfoManager.getInstance().getClazsInfoBean().getId(),
                "resource",
                bizId);
        request.userId = String.valueOf(UserInfoManager.getInstance().getUserInfo().getUserId());
        request.userToken = UserInfoManager.getInstance().getToken();
        // The raw scanned text is stored as the request's server value.
        request.server = code;
        addRequest(request, ResourceScanLoginResponse.class, new IYXHttpCallback<ResourceScanLoginResponse>() {
            @Override
            public void onRequestCreated(Request request) {
                Log.i(TAG, "onRequestCreated: ");
            }

            @Override
            public void onSuccess(YXRequestBase request, ResourceScanLoginResponse ret) {
                Log.i(TAG, "onSuccess: ");
                mView.hideLoading();
                // Only a non-null reply with code 0 counts as success. A null reply or any other
                // code reports failure with the reply's error message.
                if (ret != null && ret.getCode() == 0) {
                    mView.scanSuccess();
                } else {
                    mView.scanFail(getErrorMsg(ret));
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                Log.i(TAG, "onFail: ");
                mView.hideLoading();
                // A transport failure always shows the same fixed invalid-QR-code message,
                // whatever the error was.
                mView.scanFail("无效二维码");
            }
        });
    }

    /**
     * Returns the message from the reply's error object, or null when the reply or its error is
     * missing, so scanFail can receive null.
     */
    private String getErrorMsg(FaceShowBaseResponse ret) {
        if (ret != null && ret.getError() != null) {
            return ret.getError().getMessage();
        } else {
            return null;
        }
    }

    @Override
    public void clear() {

    }
}
