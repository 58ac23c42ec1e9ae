/*
 * Base HTTP callback for results that extend FaceShowBaseResponse. onSuccess passes the request
 * and the parsed result unchanged to onResponse, which each subclass must implement.
 */
package com.lanvonix.gphone.faceshow.http.base;

import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;

public abstract class FaceShowBaseCallback<T extends FaceShowBaseResponse> implements IYXHttpCallback<T> {

    @Override
    public void onSuccess(YXRequestBase request, T ret) {
           onResponse(request, ret);
    }

    protected abstract void onResponse(YXRequestBase request, T ret);

}
