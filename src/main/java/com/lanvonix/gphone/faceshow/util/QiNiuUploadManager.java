/*
 * Uploads local images to Qiniu storage in three chained async steps: fetch an upload token and
 * host, compress the images with Luban, then upload the compressed files one after another. The
 * caller's listener gets finish with the host, always ending in "/", and the returned keys in file
 * order. It gets fail on an empty list, a token error, a compression error or any upload error.
 * One shared UploadManager serves all uploads.
 */
package com.lanvonix.gphone.faceshow.util;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.lanvonix.gphone.faceshow.FaceShowApplication;
import com.lanvonix.gphone.faceshow.business.classcircle.net.GetQiNiuTokenRequest;
import com.lanvonix.gphone.faceshow.business.classcircle.net.GetQiNiuTokenResponse;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.test.yanxiu.common_base.utils.UrlRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import okhttp3.Request;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class QiNiuUploadManager {

    /**
     * Size threshold passed to Luban's ignoreBy.
     */
    private static final int DEFAULT_SIZE = 100;

    public interface ImageUploadListener{
        void fail();
        void finish(String host,List<String> data);
    }

    /**
     * Files larger than 4 MB go up in 2 MB chunks, e.g. a 5 MB file becomes three chunks. The zone
     * is fixed to the upload host from UrlRepository, read when the class loads.
     */
    private static UploadManager uploadManager = new UploadManager(new Configuration.Builder().chunkSize(2 * 1024 * 1024) //分片上传时，每片的大小
            .putThreshhold(4 * 1024 * 1024) // 启用分片上传阀值
            .connectTimeout(10) // 链接超时
            .responseTimeout(60) // 服务器响应超时
            .zone(new FixedZone(new String[]{UrlRepository.getInstance().getUploadHost()}))
            .build());

    public static void uploadImages(List<String> paths,ImageUploadListener imageUploadListener){
        // A null or empty list fails at once, without any network call.
        if (paths==null||paths.isEmpty()){
            imageUploadListener.fail();
            return;
        }
        getQiNiuToken(paths,imageUploadListener);
    }

    private static void getQiNiuToken(final List<String> imagePaths,final ImageUploadListener listener){
        GetQiNiuTokenRequest getQiNiuTokenRequest =new GetQiNiuTokenRequest();
        getQiNiuTokenRequest.from="100";
        getQiNiuTokenRequest.dtype="app";
        getQiNiuTokenRequest.startRequest(GetQiNiuTokenResponse.class, new IYXHttpCallback<GetQiNiuTokenResponse>() {
            @Override
            public void onRequestCreated(Request onRequestCreated) {

            }

            @Override
            public void onSuccess(YXRequestBase request, GetQiNiuTokenResponse ret) {
                // Only code 0 counts as success; any other code or a null response reports fail.
                if (ret!=null&&ret.getCode()==0){
                    String qiniuToken=ret.getData().getToken();
                    String host=ret.getData().getHost();
                    // Makes sure the host ends with "/" so a key can be appended directly, e.g.
                    // host "h" becomes "h/".
                    if (!host.endsWith("/")){
                        host=host+"/";
                    }
                    lubanCompress(imagePaths,host,qiniuToken,listener);
                }else {
                    listener.fail();
                }

            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                listener.fail();
            }
        });
    }

    private static void lubanCompress(final List<String> imagePaths, final String host, final String qiniuToken,final ImageUploadListener listener){
        Luban.with(FaceShowApplication.getInstance())
                .load(imagePaths)
                .ignoreBy(DEFAULT_SIZE)
                .setCompressListener(new OnCompressListener() {
                    // Collects the compressed paths in the order Luban reports them; this list,
                    // not imagePaths, is what gets uploaded and consumed.
                    private List<String> path = new ArrayList<>();
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        path.add(file.getPath());
                        // Upload starts only when the count of compressed files equals the input
                        // count; if fewer results arrive, it never starts.
                        if (path.size() == imagePaths.size()) {
                            uploadImageByQiNiu(path, host, qiniuToken, new ArrayList<String>(), listener);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail();
                    }
                }).launch();
    }

    //上传获取多个key
    private static void uploadImagesByQiNiu(final List<String> filePathList, final String host, final String token, final ImageUploadListener listener) {
        final Vector<String> resultIds = new Vector<String>();
        for (final String filePath : filePathList) {
            uploadManager.put(filePath, null, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            if (info.isOK()) {
                                try {
                                    resultIds.add(res.getString("key"));
                                } catch (Exception e) {
                                    resultIds.add(null);
                                }
                            } else {
                                resultIds.add(null);
                            }
                            if (resultIds.size() == filePathList.size()) {
                                if (resultIds.contains(null)) {
                                    listener.fail();
                                } else {
                                    listener.finish(host, resultIds);
                                }
                            }
                        }
                    }, new UploadOptions(null, null, false,
                            new UpProgressHandler() {
                                public void progress(String key, double percent) {

                                }
                            }, new UpCancellationSignal() {
                        public boolean isCancelled() {
                            return false;
                        }
                    }));
        }
    }

    //递归获取单个key
    private static void uploadImageByQiNiu(final List<String> filePathList, final String host, final String token, final List<String> resourceIds, final ImageUploadListener listener){
        // An empty list returns without calling the listener; lubanCompress only calls this with
        // at least one path.
        if (filePathList==null||filePathList.isEmpty()){
            return;
        }
        // Removes the head of the list, so the list is consumed in place and must be mutable. With
        // three paths it shrinks 3→2→1→0 across the callbacks, and finish fires when it is empty
        // after the third success.
        String filePath=filePathList.remove(0);
        // With a null key, the stored key is read back from the "key" field of the response JSON.
        uploadManager.put(filePath, null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            try {
                                // Keys accumulate in upload order, which matches the order of the
                                // path list.
                                resourceIds.add(res.getString("key"));
                                if (filePathList.isEmpty()){
                                    listener.finish(host, resourceIds);
                                }else {

                                    uploadImageByQiNiu(filePathList,host,token,resourceIds,listener);
                                }
                            } catch (Exception e) {
                                listener.fail();
                            }
                        } else {
                            // Any failed upload stops the chain; keys collected so far are dropped
                            // and the listener gets only fail.
                            listener.fail();
                        }
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            public void progress(String key, double percent) {

                            }
                        }, new UpCancellationSignal() {
                    // Never cancels, so each upload runs until it completes or fails.
                    public boolean isCancelled() {
                        return false;
                    }
                }));
        }
}
