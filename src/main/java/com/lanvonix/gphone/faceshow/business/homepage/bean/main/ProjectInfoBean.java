/*
 * Holds a single id string with a getter and no setter, read from a reply.
 */
package com.lanvonix.gphone.faceshow.business.homepage.bean.main;

import com.lanvonix.gphone.faceshow.base.BaseBean;

/**
 * The project of the user's current class; id is digits as text.
 */
public class ProjectInfoBean extends BaseBean {
    private String id;

    public String getId() {
        return id;
    }
}
