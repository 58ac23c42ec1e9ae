/*
 * Request parameters for fetching a class's member list, ten at a time. The class id is read from
 * UserInfoManager during construction, so class info must be present there first. offset and
 * keyWords start as null until the caller sets them.
 */
package com.lanvonix.gphone.faceshow.business.addressbook;

import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class AdressBookRequest extends FaceShowBaseRequest {
    public String method;
    public String keyWords;
    public String clazsId;
    public String pageSize;
    public String offset;
    public AdressBookRequest() {
        method = "app.manage.sysUser.getClazsMember";
        clazsId = UserInfoManager.getInstance().getClazsInfoBean().getId()+"";
        pageSize = "10";

    }

    @Override
    protected String urlPath() {
        return null;
    }
}
