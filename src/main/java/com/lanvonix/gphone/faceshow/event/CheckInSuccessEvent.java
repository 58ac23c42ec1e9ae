/*
 * Event that carries one message string, set only by the constructor and read through getMsg.
 */
package com.lanvonix.gphone.faceshow.event;

public class CheckInSuccessEvent {

    private String mMsg;

    public CheckInSuccessEvent(String msg) {
        this.mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
