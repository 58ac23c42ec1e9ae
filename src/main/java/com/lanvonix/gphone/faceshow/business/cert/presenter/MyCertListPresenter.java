/*
 * Presenter for the certificate list screen. It loads the list for the current class and switches
 * the view between loading, list, empty and network error states. It also sends fire-and-forget
 * read marks.
 */
package com.lanvonix.gphone.faceshow.business.cert.presenter;

import com.lanvonix.gphone.faceshow.basemvp.BasePresenterImpl;
import com.lanvonix.gphone.faceshow.business.cert.interfaces.MyCertListContract;
import com.lanvonix.gphone.faceshow.business.cert.net.CertReadRequest;
import com.lanvonix.gphone.faceshow.business.cert.net.MyCertListRequest;
import com.lanvonix.gphone.faceshow.business.cert.net.MyCertListResponse;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;

import okhttp3.Request;

public class MyCertListPresenter extends BasePresenterImpl<MyCertListContract.IView> implements MyCertListContract.IPresenter {

    public MyCertListPresenter(MyCertListContract.IView view) {
        super(view);
    }

    @Override
    public void requestCertList() {
        // The spinner is shown before sending, and both callbacks hide it.
        mView.showLoading();
        MyCertListRequest request = new MyCertListRequest();
        // Lists certificates for the class currently held by UserInfoManager.
        request.clazsId = UserInfoManager.getInstance().getClazsInfoBean().getId();
        addRequest(request, MyCertListResponse.class, new IYXHttpCallback<MyCertListResponse>() {

            @Override
            public void onRequestCreated(Request rawRequest) {
            }

            @Override
            public void onSuccess(YXRequestBase request, MyCertListResponse ret) {
                mView.hideLoading();
                mView.hideNetError();
                // The list is shown only for code 0 with at least one certificate; a non-zero code
                // or an empty array both show the empty state.
                if (ret.getCode() == 0 && !ret.getData().isEmpty()) {
                    mView.hideNoData();
                    mView.setList(ret.getData());
                } else {
                    mView.showNoData();
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                // The empty state is hidden so only the error view shows after a failure.
                mView.hideLoading();
                mView.hideNoData();
                mView.showNetError();
            }
        });
    }

    /**
     * Tells the server the certificate was read; the reply is not needed.
     */
    @Override
    public void cancleCertRedPoint(String certId) {
        CertReadRequest request = new CertReadRequest();
        request.certId = certId;
        // Passes a null callback, so no result of this call reaches the view.
        addRequest(request, FaceShowBaseResponse.class, null);
    }
}
