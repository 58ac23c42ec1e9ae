/*
 * Plain data holder for one attachment as the server sends it. Public fields hold its id, name,
 * type, extension, key, and its preview, download and thumbnail addresses.
 */
package com.lanvonix.gphone.faceshow.business.task.bean;

import com.lanvonix.gphone.faceshow.base.BaseBean;

/**
 * A file or image attached to a homework or resource.
 */
public class AttachmentInfo extends BaseBean {
    public long resId;
    public String resName;
    public String resType;
    public String ext;
    public String resKey;
    public String previewUrl;
    public String downloadUrl;
    public String resThumb;

    public String getExt() {
        return ext;
    }

    public String getResType() {
        return resType;
    }
}
