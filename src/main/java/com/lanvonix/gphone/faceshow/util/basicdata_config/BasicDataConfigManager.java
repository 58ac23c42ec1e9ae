/*
 * Fetches the basic data configuration list from the server and hands each entry to the handler
 * for its name; only the region list is handled, through AreaManager.checkAreaData. A single
 * lazily created instance tracks one request at a time, and starting a new fetch or destroying the
 * instance cancels the pending one.
 */
package com.lanvonix.gphone.faceshow.util.basicdata_config;

import com.lanvonix.gphone.faceshow.util.basicdata_config.bean.BasicDataConfigBean;
import com.lanvonix.gphone.faceshow.util.basicdata_config.net.BasicDataConfigRequest;
import com.lanvonix.gphone.faceshow.util.basicdata_config.net.BasicDataConfigResponse;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;

import java.util.ArrayList;

import okhttp3.Request;

public class BasicDataConfigManager {

    private static BasicDataConfigManager mInstance;

    /**
     * Config entry name that routes to the region list handler.
     */
    public static final String AREA_LIST = "arealist";

    /**
     * The pending request, if any, kept so that it can be cancelled.
     */
    private BasicDataConfigRequest mAreraRequset;

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static BasicDataConfigManager getInstance(){
        if(mInstance==null){
            synchronized (BasicDataConfigManager.class){
                if(mInstance==null){
                    mInstance = new BasicDataConfigManager();
                }
            }
        }
        return mInstance;
    }

    private BasicDataConfigManager(){

    }

    /**
     * Cancels any pending fetch and drops the shared instance, so the next getInstance builds a
     * fresh one.
     */
    public void destroyInstance(){
        if(mAreraRequset!=null){
            mAreraRequset.cancelRequest();
            mAreraRequset=null;
        }
        mInstance=null;
    }


    /**
     * Cancels the previous request first, so only one fetch is tracked at a time.
     */
    public void requsetConfigData() {
        if (mAreraRequset != null) {
            mAreraRequset.cancelRequest();
            mAreraRequset = null;
        }
        mAreraRequset = new BasicDataConfigRequest();
        mAreraRequset.startRequest(BasicDataConfigResponse.class, new IYXHttpCallback<BasicDataConfigResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, BasicDataConfigResponse ret) {
                // Acts only on a code of 0 with a non-empty list; failures and other codes leave
                // the stored data unchanged.
                if (ret != null && ret.getCode() == 0) {//获取数据成功
                    ArrayList<BasicDataConfigBean> basicList = ret.getData();
                    if(basicList!=null&&!basicList.isEmpty()){
                        for (int i = 0; i < basicList.size(); i++) {
                            BasicDataConfigBean bean = basicList.get(i);
                            String name = bean.getName();
                            // Entries whose name matches no case are skipped.
                            switch (name){
                                case AREA_LIST:
                                    AreaManager.checkAreaData(bean);
                                    break;
                            }
                        }
                    }
                }

            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
            }
        });
    }

}
