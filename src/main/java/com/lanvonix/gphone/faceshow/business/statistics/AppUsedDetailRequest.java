package com.lanvonix.gphone.faceshow.business.statistics;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * Usage record sent to operate.addRecord; AppUsedDetailUtil sets actionType and methord together
 * from the same action constant.
 */
public class AppUsedDetailRequest extends FaceShowBaseRequest{

    public String clazsId;
    public String appName;
    public String appVersion;
    public String method;         //operate.addRecord 操作记录接口
    public String actionType;   //操作行为 1.账号登录 2.自动登录 3.切换班级
    public String clientDeviceInfo;  //系统版本，如 android 加版本号
    public String clientSysInfo; //设备型号
    public String projectId;    //项目id
    public String platId;       //平台id

    public String methord;       //方法名  accountLogin 账号登录 autoLogin 自动登录
                                                    //             app.clazs.getStudentClazs 切换班级
    public String osType;


    public AppUsedDetailRequest(){
        method = "operate.addRecord";
    }
}
