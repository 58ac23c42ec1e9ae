/*
 * Holds the fields that every reply shares. Because it is Serializable, a response can be passed
 * in an Intent or Bundle.
 */
package com.lanvonix.gphone.faceshow.http.base;

import java.io.Serializable;

/**
 * Envelope of every reply: code 0 is success; on failure error carries the code and message.
 * Subclasses declare their own data.
 */
public class FaceShowBaseResponse<T> implements Serializable {
    private int code;
    private String message;
    private ErrorBean error;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ErrorBean getError() {
        return error;
    }

    /**
     * The update check and the message list show this message in a toast when code is not 0.
     */
    public static class ErrorBean implements Serializable {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
