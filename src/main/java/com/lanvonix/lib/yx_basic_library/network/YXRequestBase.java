/*
 * Builds an OkHttp request from urlServer plus urlPath and the object's parameters, then enqueues
 * it on one shared client. A successful body is parsed with Gson into the caller's class, and the
 * outcome is reported on the main thread. Each live call is kept in a static map under its UUID,
 * so it can be cancelled through the request object or by UUID alone. Every result passes through
 * endCall on the main thread, which drops the map entry and swallows the result if the request was
 * cancelled meanwhile.
 */
package com.lanvonix.lib.yx_basic_library.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of every request. The parameters are the request's own fields: every non-null,
 * non-transient field of the runtime class and its superclasses, sent as strings in the query
 * (GET) or as a form body (POST). The fields of this class are transient or static, so they are
 * never sent.
 */
public abstract class YXRequestBase {

    public enum HttpType {
        GET, POST
    }

    private static final String ERROR_MSG = "网络异常";

    /**
     * All requests use one client, so they share its connection pool and dispatcher.
     */
    private static final OkHttpClient sClient = new OkHttpClient();
    /**
     * Concurrent because entries are added on the caller's thread and removed on the main thread.
     */
    private static final Map<UUID, Call> sCalls = new ConcurrentHashMap<>();

    private transient IYXResponseBodyDealer mBodyDealer;
    private transient UUID mUuid;
    private transient Call mCall;
    /**
     * Volatile because cancelRequest writes it and the main-thread runnables read it. startRequest
     * clears it again.
     */
    private transient volatile boolean mCanceled;

    protected abstract String urlServer();

    protected abstract String urlPath();

    protected HttpType httpType() {
        return HttpType.GET;
    }

    public void setmBodyDealer(IYXResponseBodyDealer dealer) {
        mBodyDealer = dealer;
    }

    public <T> UUID startRequest(final Class<T> clazz, final IYXHttpCallback<T> callback) {
        // Resetting these fields lets the same object be started again. The UUID is created before
        // anything can fail, so even an invalid URL returns one.
        mCanceled = false;
        final UUID uuid = UUID.randomUUID();
        mUuid = uuid;
        mCall = null;

        String path = urlPath();
        HttpUrl httpUrl = HttpUrl.parse(urlServer() + (path == null ? "" : path));
        // HttpUrl.parse returns null for text that is not an http or https URL. In that case the
        // failure is posted with no network call.
        if (httpUrl == null) {
            postFail(uuid, null, callback);
            return uuid;
        }

        Request.Builder builder = new Request.Builder();
        if (httpType() == HttpType.POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params().entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            builder.url(httpUrl).post(form.build());
        } else {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> param : params().entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            builder.url(urlBuilder.build()).get();
        }
        Request request = builder.build();
        // Runs on the caller's thread before the call exists. A cancelRequest made inside it does
        // not stop the network call, but mCanceled still suppresses the result.
        callback.onRequestCreated(request);

        final Call call = sClient.newCall(request);
        mCall = call;
        // The call is registered before enqueue, so cancelRequestWithUUID works as soon as
        // startRequest returns.
        sCalls.put(uuid, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // OkHttp also reports a cancelled call here. endCall then sees isCanceled and
                // delivers nothing.
                postFail(uuid, call, callback);
            }

            @Override
            public void onResponse(Call c, Response response) {
                final T ret;
                try {
                    // A non-2xx status takes the same failure path as a JSON error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String body = response.body().string();
                    if (mBodyDealer != null) {
                        body = mBodyDealer.dealWithBody(body);
                    }
                    ret = new Gson().fromJson(body, clazz);
                } catch (Exception e) {
                    postFail(uuid, call, callback);
                    return;
                } finally {
                    response.close();
                }
                // Parsing happens on OkHttp's thread, and only delivery moves to the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A cancel issued on the main thread before this runnable runs always
                        // suppresses the result.
                        if (!endCall(uuid, call)) {
                            callback.onSuccess(YXRequestBase.this, ret);
                        }
                    }
                });
            }
        });
        return uuid;
    }

    public void cancelRequest() {
        mCanceled = true;
        if (mUuid != null) {
            sCalls.remove(mUuid);
        }
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * For callers that kept only the UUID. The pending result then sees call.isCanceled() and
     * stays silent. An unknown or finished UUID does nothing.
     */
    public static void cancelRequestWithUUID(UUID uuid) {
        Call call = sCalls.remove(uuid);
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Every non-null, non-transient field (private and inherited ones too), flattened to text;
     * a nested object or array is sent as its JSON.
     */
    private Map<String, String> params() {
        Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : new Gson().toJsonTree(this).getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return params;
    }

    /**
     * Ends the call's bookkeeping when its callback is due on the main thread, so that it stays
     * cancellable by UUID until then; true if it was cancelled.
     */
    private boolean endCall(UUID uuid, Call call) {
        sCalls.remove(uuid);
        return mCanceled || (call != null && call.isCanceled());
    }

    /**
     * Every failure, whatever its cause, carries the single ERROR_MSG text.
     */
    private <T> void postFail(final UUID uuid, final Call call, final IYXHttpCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!endCall(uuid, call)) {
                    callback.onFail(YXRequestBase.this, new Error(ERROR_MSG));
                }
            }
        });
    }
}
