/*
 * Holds the class id, platId and clazsName read from a reply; there are only getters, no setters.
 */
package com.lanvonix.gphone.faceshow.business.homepage.bean.main;

import com.lanvonix.gphone.faceshow.base.BaseBean;

/**
 * The user's current class; id is digits as text.
 */
public class ClazsInfoBean extends BaseBean {
    private String id;
    private String platId;
    private String clazsName;

    public String getId() {
        return id;
    }

    public String getPlatId() {
        return platId;
    }

    public String getClazsName() {
        return clazsName;
    }
}
