/*
 * One certificate entry parsed from the list reply. It has read-only fields except hasRead, which
 * can be changed locally.
 */
package com.lanvonix.gphone.faceshow.business.cert.bean;

import com.lanvonix.gphone.faceshow.base.BaseBean;

/**
 * One certificate of the user. item_type is not sent by the server, so it keeps its default 2
 * (certificate row).
 */
public class MyCertEntity extends BaseBean {

    private long id;
    private String certName;
    private String certUrl;
    /**
     * 0 means unread, as the adapter's red point test shows. setHasRead lets the screen update the
     * row without reloading.
     */
    private int hasRead;
    private String issueTime;
    /**
     * Field initialiser, so any entry the reply leaves without this field reads as 2.
     */
    private int item_type = 2;

    public long getId() {
        return id;
    }

    public String getCertName() {
        return certName;
    }

    public String getCertUrl() {
        return certUrl;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public int getItem_type() {
        return item_type;
    }
}
