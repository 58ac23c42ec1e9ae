/*
 * Builds and sends a usage-record request for a login or class switch. statisticsAppUsed fills an
 * AppUsedDetailRequest from the action code, the build's application id, fixed OS and version
 * strings and the device model. It also adds the current class, project and platform read from
 * UserInfoManager. It then sends the request with callbacks that ignore every outcome.
 */
package com.lanvonix.gphone.faceshow.business.statistics;

import android.os.Build;

import com.lanvonix.gphone.faceshow.BuildConfig;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXSystemUtil;

import okhttp3.Request;

/**
 * 使用记录工具类
 */

public class AppUsedDetailUtil {
    
    /**
     * Action codes passed to statisticsAppUsed and sent as actionType in string form, so 3 becomes
     * "3".
     */
    public  static  final int ACCOUNT_LOGIN=1;
    public  static  final int AUTO_LOGIN=2;
    public  static  final int CHANGE_CLASS=3;

    public  static  final  String ACCOUNT_LOGIN_STR="accountLogin";
    public  static  final  String AUTO_LOGIN_STR="autoLogin";
    public  static  final  String CHANGE_CLASS_LOGIN_STR="app.clazs.getStudentClazs";

    public static void statisticsAppUsed(int actionType) {

        AppUsedDetailRequest request=new AppUsedDetailRequest();
        request.actionType=actionType+"";

        // Codes other than 1, 2 or 3 match no case, so methord stays unset while actionType still
        // carries the number.
        switch (actionType){
            case ACCOUNT_LOGIN:
                request.methord=ACCOUNT_LOGIN_STR;
                break;
            case AUTO_LOGIN:
                request.methord=AUTO_LOGIN_STR;
                break;
            case CHANGE_CLASS:
                request.methord=CHANGE_CLASS_LOGIN_STR;
                break;
        }

        // 按应用包名区分应用名
        switch (BuildConfig.APPLICATION_ID){
            // An application id that matches neither case leaves appName unset.
            case "com.lanvonix.gphone.faceshow":
                request.appName="FaceShow";
                break;
            case "com.lanvonix.gphone.faceshow.hubei":
                request.appName="FaceShow_Hubei";
                break;
        }
        request.osType="android";
        request.appVersion="V1.5";

        request.clientDeviceInfo="android"+ Build.VERSION.RELEASE;
        request.clientSysInfo= YXSystemUtil.getModel();

        // A missing class, project or platform is sent as "0" rather than left null.
        if(UserInfoManager.getInstance().getClazsInfoBean()!=null){
            request.clazsId=UserInfoManager.getInstance().getClazsInfoBean().getId()+"";
        }else{
            request.clazsId="0";
        }

        if(UserInfoManager.getInstance().getProjectId()!=null){
            request.projectId=UserInfoManager.getInstance().getProjectId();
        }else{
            request.projectId="0";
        }

        if(UserInfoManager.getInstance().getPlatId()!=null){
            request.platId=UserInfoManager.getInstance().getPlatId();
        }else{
            request.platId="0";
        }

        // The result is not used: all three callbacks are empty, so a failed request passes
        // silently.
        request.startRequest(AppUsedDetailResponse.class, new IYXHttpCallback<AppUsedDetailResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, AppUsedDetailResponse ret) {

            }

            @Override
            public void onFail(YXRequestBase request, Error error) {

            }
        });
    }

}
