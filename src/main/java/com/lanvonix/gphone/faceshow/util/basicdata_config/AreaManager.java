/*
 * Keeps the stored region list up to date. checkAreaData compares a server-announced version with
 * the stored one, requsetAreaData downloads the list when the server's is newer, and saveAreaData
 * stores its JSON together with that version. getAreaData reads the stored JSON back into beans,
 * falling back to the bundled area.json when the stored text parses to nothing. All methods are
 * static and share state only through SpManager.
 */
package com.lanvonix.gphone.faceshow.util.basicdata_config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.beans.AreaBean;
import com.lanvonix.gphone.faceshow.db.SpManager;
import com.lanvonix.gphone.faceshow.util.FileUtils;
import com.lanvonix.gphone.faceshow.util.basicdata_config.bean.BasicDataConfigBean;
import com.lanvonix.gphone.faceshow.util.basicdata_config.net.AreaRequest;
import com.lanvonix.gphone.faceshow.util.basicdata_config.net.AreaResponse;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AreaManager {

    /**
     * Gives up silently unless name, version and url are all non-empty and version parses as an
     * int other than -1. A download starts only when the server version is strictly greater than
     * the stored one: "5" against a stored 3 requests, against a stored 5 does nothing, and "v2"
     * stops at the parse step.
     */
    public static void checkAreaData(BasicDataConfigBean bean) {
        String name = bean.getName();
        String version = bean.getVersion();
        String url = bean.getUrl();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(version) || TextUtils.isEmpty(url)) {
            return;
        }
        int serverVersion;
        try {
            serverVersion = Integer.parseInt(version);
        } catch (Exception e) {
            return;
        }
        if (serverVersion == -1) {
            return;
        }
        final int aimVersion = serverVersion;
        if (aimVersion > SpManager.getAreaJsonVersion()) {
            //这里加载
            requsetAreaData(url, aimVersion);
        }
    }

    /**
     * Saves only when the response code is 0 and the list is non-empty, and the list is
     * re-serialized with Gson before storing. On failure nothing is written, so the stored version
     * stays lower and the next check asks again.
     */
    public static void requsetAreaData(String url, int serverVersion) {
        AreaRequest mAreraRequset = new AreaRequest();
        mAreraRequset.setUrl(url);
        final int aimVersion = serverVersion;
        mAreraRequset.startRequest(AreaResponse.class, new IYXHttpCallback<AreaResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, AreaResponse ret) {
                if (ret != null && ret.getCode() == 0) {//获取数据成功
                    ArrayList<AreaBean> areaBeans = ret.getData();
                    if (areaBeans != null && !areaBeans.isEmpty()) {
                        Gson gson = new Gson();
                        String json = gson.toJson(areaBeans);
                        if (!TextUtils.isEmpty(json)) {
                            saveAreaData(json, aimVersion);
                        }
                    }
                }

            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
            }
        });
    }

    /**
     * Writes the JSON and the version in one call, so the recorded version matches the stored
     * data.
     */
    private static void saveAreaData(String areaJson, final int version) {

        SpManager.saveArea(areaJson, version);

    }

    /**
     * Returns null when nothing is stored. The bundled area.json is read only when stored text
     * exists but parses to null or an empty list.
     */
    public static ArrayList<AreaBean> getAreaData(){
        String areaJson = SpManager.getAreaJson();
        ArrayList<AreaBean> areaBeans=null;
        if (!TextUtils.isEmpty(areaJson)) {
            //获取数据成功
            Gson gson = new Gson();
            Type type = new TypeToken<List<AreaBean>>(){}.getType();
            areaBeans = gson.fromJson(areaJson, type);
            if (areaBeans == null || areaBeans.isEmpty()) {
                AreaData data = FileUtils.parserJsonFromAssets(AreaData.class,"area.json");
                areaBeans = data.data;
            }
        }
        return areaBeans;
    }

    /**
     * 用于取本地的数据
     */
   public class AreaData{
        /**
         * Gson fills this from the data key of the bundled area.json.
         */
        public ArrayList<AreaBean> data;
    }

}
