/*
 * Response body for the region list download, with the list under data.
 */
package com.lanvonix.gphone.faceshow.util.basicdata_config.net;

import com.lanvonix.gphone.faceshow.business.user.profile_hubei.beans.AreaBean;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

import java.util.ArrayList;

public class AreaResponse extends FaceShowBaseResponse {

    /**
     * Starts as an empty list, so getData is non-null unless setData or parsing replaces it.
     */
    public ArrayList<AreaBean> data = new ArrayList<>();

    public ArrayList<AreaBean> getData() {
        return data;
    }

    public void setData(ArrayList<AreaBean> data) {
        this.data = data;
    }
}
