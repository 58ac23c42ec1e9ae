/*
 * Base presenter that tracks in-flight network requests so they can be cancelled when the view
 * goes away. The constructor attaches itself to the view through setPresenter. addRequest starts a
 * request whose callback wraps the caller's, and records the returned UUID keyed by the request's
 * hashCode. That entry is removed on success or failure. clear nulls mView, which stops any later
 * callback from reaching the caller, and cancels every UUID still recorded.
 */
package com.lanvonix.gphone.faceshow.basemvp;

import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;

import java.util.HashMap;
import java.util.UUID;

import okhttp3.Request;

public abstract class BasePresenterImpl<P extends IBaseView> implements IBasePresenter {
    protected P mView;
    private HashMap<Integer, UUID> uuids;

    public BasePresenterImpl(P view) {
        this.mView = view;
        uuids = new HashMap<>();
        // Passing this from the constructor means the view holds the presenter before any subclass
        // constructor body has run.
        mView.setPresenter(this);
    }

    protected <T> void addRequest(YXRequestBase requestBase, Class<T> clz, IYXHttpCallback<T> callback) {

        UUID uuid = requestBase.startRequest(clz, new IYXHttpCallback<T>() {
            @Override
            public void onRequestCreated(Request request) {
                if (mView != null && callback != null) {
                    callback.onRequestCreated(request);
                }
            }

            @Override
            public void onSuccess(YXRequestBase request, T ret) {
                uuids.remove(request.hashCode());
                if (mView != null && callback != null) {
                    callback.onSuccess(request, ret);
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                uuids.remove(request.hashCode());
                if (mView != null && callback != null) {
                    callback.onFail(request, error);
                }
            }
        });

        uuids.put(requestBase.hashCode(), uuid);
    }

    @Override
    public void clear() {
        mView = null;
        for (UUID uuid : uuids.values()) {
            YXRequestBase.cancelRequestWithUUID(uuid);
        }
    }
}
