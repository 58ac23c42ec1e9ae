/*
 * Defines the sign-in step bean shared by the check-in replies. The outer reply adds no fields of
 * its own.
 */
package com.lanvonix.gphone.faceshow.http.checkin;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

import java.io.Serializable;

/**
 * Description: 签到记录; only the nested sign-in step bean is used.
 */
public class GetCheckInNotesResponse extends FaceShowBaseResponse {

    /**
     * One location sign-in step. Times are "yyyy-MM-dd HH:mm:ss", signinPosition is "lng,lat" and
     * positionRange is the allowed distance in metres as text.
     */
    public static class CheckInNotesBean implements Serializable {
        private String stepId;
        private String title;
        /**
         * In the stated format, start and end times sort correctly as plain strings, because the
         * fields have fixed widths and run from year down to second.
         */
        private String startTime;
        private String endTime;
        private String positionSite;
        /**
         * Split at the comma to get numbers; for example, "116.4,39.9" gives longitude 116.4 and
         * latitude 39.9.
         */
        private String signinPosition;
        /**
         * Text, so it must be parsed before comparing; for example, "500" gives 500 metres.
         */
        private String positionRange;

        public String getStepId() {
            return stepId;
        }

        public String getTitle() {
            return title;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getPositionSite() {
            return positionSite;
        }

        public String getSigninPosition() {
            return signinPosition;
        }

        public String getPositionRange() {
            return positionRange;
        }
    }
}
