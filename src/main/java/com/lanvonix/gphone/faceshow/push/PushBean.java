/*
 * Payload of a push message. Being Serializable, it can be passed between screens in an Intent,
 * and its fields are read only through getters.
 */
package com.lanvonix.gphone.faceshow.push;

import java.io.Serializable;

/**
 * Payload of a push message; type selects the screen, objectId names its object.
 */
public class PushBean implements Serializable {
    private int type;
    private String objectId;
    private String title;
    private String content;

    public int getType() {
        return type;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
