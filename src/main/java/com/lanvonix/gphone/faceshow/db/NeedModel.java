/*
 * Holder for a list of cityModel items, exposed through a plain getter and setter.
 */
package com.lanvonix.gphone.faceshow.db;

import java.util.List;

public class NeedModel {
    private List<cityModel> data;

    public List<cityModel> getData() {
        return data;
    }

    public void setData(List<cityModel> data) {
        this.data = data;
    }
}
