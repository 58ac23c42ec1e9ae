/*
 * Lazily creates one location client set for high-accuracy GPS fixes in bd09ll coordinates with
 * address lookup, and turns each start into a single-shot request. startLocation stores the
 * callback and starts the client. The listener stops the client on the first result, reports
 * success or failure through the stored callback, then clears it so each request is answered at
 * most once. stopLocation drops the callback before stopping, so a late result is ignored.
 */
package com.lanvonix.gphone.faceshow.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lanvonix.gphone.faceshow.FaceShowApplication;

public class BDLocationManager {
    private static BDLocationManager bdLocationHelper;
    private LocationClient mLocClient;
    private String coorTypeBd09ll = "bd09ll";//百度经纬度坐标系

    private BDLocationCallBack mLocationCallback;

    public interface BDLocationCallBack {
        void locationSuccess(BDLocation location);
        void locationFailed(String tips);
    }

    /**
     * The callback field is read here and set by startLocation, so calling startLocation again
     * before a result arrives replaces the earlier caller, which then gets no answer.
     */
    private BDAbstractLocationListener mLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping first makes each start yield one fix rather than continuous updates.
            if (mLocClient.isStarted()) {
                mLocClient.stop();
            }

            try{
                // GPS, network and offline results, plus type 68, count as a fix; every other type
                // goes to the failure branch.
                if (location.getLocType() == BDLocation.TypeGpsLocation                  // GPS定位结果
                        || location.getLocType() == BDLocation.TypeNetWorkLocation      // 网络定位结果
                        || location.getLocType() == BDLocation.TypeOffLineLocation      // 离线定位结果
                        || location.getLocType() == 68) {
                    // A fix whose latitude or longitude equals Double.MIN_VALUE is reported as
                    // failed, with a hint to check permissions.
                    if (location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE) {
                        if (mLocationCallback != null) {
                            mLocationCallback.locationSuccess(location);
                            mLocationCallback = null;
                        }
                    } else {
                        if (mLocationCallback != null) {
                            mLocationCallback.locationFailed("请检查获取位置信息设置权限，尝试重新获取位置信息");
                            mLocationCallback = null;
                        }
                    }
                } else {
                    if (mLocationCallback != null) {
                        mLocationCallback.locationFailed("定位失败，请检查权限设置");
                        mLocationCallback = null;
                    }
                }
            }catch (Exception e){
                if (mLocationCallback != null) {
                    mLocationCallback.locationFailed("定位失败，请检查权限设置");
                    mLocationCallback = null;
                }
            }

        }
    };

    private BDLocationManager(Context context) {
        this.mLocClient = new LocationClient(context);
        this.mLocClient.registerLocationListener(mLocationListener);

        LocationClientOption option = new LocationClientOption();
        option.setProdName(context.getPackageName());
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType(coorTypeBd09ll);
        option.setIsNeedAddress(true);
        this.mLocClient.setLocOption(option);
    }

    public static BDLocationManager getInstance() {
        if (bdLocationHelper == null) {
            // Built with the application context, so the client holds no activity.
            bdLocationHelper = new BDLocationManager(FaceShowApplication.getInstance());
        }
        return bdLocationHelper;
    }

    public void startLocation(BDLocationCallBack locationCallback) {
        this.mLocationCallback = locationCallback;
        // If the client is already running, only the callback is replaced, and the pending result
        // goes to the new caller.
        if (!mLocClient.isStarted()) {
            mLocClient.start();
        }
    }

    public void stopLocation() {
        this.mLocationCallback = null;
        if (mLocClient.isStarted()) {
            mLocClient.stop();
        }
    }

}
