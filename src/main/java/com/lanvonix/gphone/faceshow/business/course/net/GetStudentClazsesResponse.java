/*
 * Wraps the classes of the user: data holds clazsInfos, a list of ClazsInfoBean objects, reached
 * through getData and then getClazsInfos.
 */
package com.lanvonix.gphone.faceshow.business.course.net;

import com.lanvonix.gphone.faceshow.business.homepage.bean.main.ClazsInfoBean;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

import java.util.List;

/**
 * The classes of the user.
 */
public class GetStudentClazsesResponse extends FaceShowBaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ClazsInfoBean> clazsInfos;

        public List<ClazsInfoBean> getClazsInfos() {
            return clazsInfos;
        }
    }
}
