/*
 * Plain data node filled by the reply parser; it has only getters, so the tree is read as
 * received.
 */
package com.lanvonix.gphone.faceshow.business.user.profile_hubei.beans;

import com.lanvonix.gphone.faceshow.base.BaseBean;

import java.util.ArrayList;

/**
 * One node of the area tree (province, city, county) or of the stage tree (stage, subject). sub
 * holds the children; it is empty at the last level.
 */
public class AreaBean extends BaseBean {
    private String id;
    private String name;
    private ArrayList<AreaBean> sub;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself; ModifyUserProvinceAdapter shows no rows if it is null.
     */
    public ArrayList<AreaBean> getSub() {
        return sub;
    }
}
