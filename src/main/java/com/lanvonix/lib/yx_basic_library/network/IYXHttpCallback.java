/*
 * YXRequestBase calls onRequestCreated first, then exactly one of onSuccess or onFail, unless the
 * request was cancelled.
 */
package com.lanvonix.lib.yx_basic_library.network;

import okhttp3.Request;

/**
 * Result of one request. onRequestCreated runs on the calling thread once the request is built;
 * onSuccess and onFail run on the main thread.
 */
public interface IYXHttpCallback<T> {
    void onRequestCreated(Request request);

    void onSuccess(YXRequestBase request, T ret);

    void onFail(YXRequestBase request, Error error);
}
