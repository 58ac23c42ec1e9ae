/*
 * Reply to the update check, giving the newest release's code, name, download URL and notes.
 */
package com.lanvonix.gphone.faceshow.util.update;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

public class CheckUpdateResponse extends FaceShowBaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Compared with the app's own version code, and only a larger value counts as newer.
         */
        private int versionCode;
        /**
         * Shown in the dialog title and used in the name of the downloaded file.
         */
        private String versionName;
        private String downloadUrl;
        private String upgradeInfo;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getUpgradeInfo() {
            return upgradeInfo;
        }
    }
}
