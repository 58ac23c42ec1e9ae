/*
 * A plain Serializable holder, so PDFViewActivity can pass it as an intent extra and read it back
 * with getSerializableExtra. All its fields are Strings or a long, which serialize without extra
 * work.
 */
package com.lanvonix.gphone.faceshow.common.pdf.bean;

import java.io.Serializable;

/**
 * A document attachment handed to PDFViewActivity: preview url, download url and resource id.
 */
public class PdfBean implements Serializable {
    /**
     * Sent on to DownloadInfoActivity as a long "resId" extra. url is the preview address and
     * downloadUrl the file address.
     */
    private long resId;
    private String name;
    private String url;
    private String downloadUrl;
    private String ext;
    private String fileName;

    public long getResId() {
        return resId;
    }

    public void setResId(long resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
