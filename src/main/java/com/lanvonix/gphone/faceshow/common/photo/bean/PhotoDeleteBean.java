/*
 * deleteId is a list position, not an id, so a receiver removes that position from its own copy of
 * the list.
 */
package com.lanvonix.gphone.faceshow.common.photo.bean;

/**
 * Event posted by the photo viewer: image deleteId removed by the screen whose id is formId.
 */
public class PhotoDeleteBean {
    public int formId;
    public int deleteId;

    public PhotoDeleteBean(int formId, int deleteId) {
        this.formId = formId;
        this.deleteId = deleteId;
    }
}
