/*
 * Reply to MyCertListRequest.
 */
package com.lanvonix.gphone.faceshow.business.cert.net;

import com.lanvonix.gphone.faceshow.business.cert.bean.MyCertEntity;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

import java.util.ArrayList;

/**
 * data is the certificate array itself, newest first.
 */
public class MyCertListResponse extends FaceShowBaseResponse {

    /**
     * The certificate array arrives directly under data.
     */
    private ArrayList<MyCertEntity> data;

    public ArrayList<MyCertEntity> getData() {
        return data;
    }
}
