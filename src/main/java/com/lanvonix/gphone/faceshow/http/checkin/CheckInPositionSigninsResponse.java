/*
 * Reply holding a list of sign-in steps, each of them the same bean that the other check-in
 * replies use.
 */
package com.lanvonix.gphone.faceshow.http.checkin;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

import java.util.List;

/**
 * Description: 位置签到列表, the class's sign-in steps the user has not signed yet.
 */
public class CheckInPositionSigninsResponse extends FaceShowBaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each entry is a full step with its times, position and allowed range.
         */
        private List<GetCheckInNotesResponse.CheckInNotesBean> signIns;

        public List<GetCheckInNotesResponse.CheckInNotesBean> getSignIns() {
            return signIns;
        }
    }
}
