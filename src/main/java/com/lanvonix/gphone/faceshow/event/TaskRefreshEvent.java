/*
 * Event class with no fields, so an instance carries nothing beyond its type.
 */
package com.lanvonix.gphone.faceshow.event;

public class TaskRefreshEvent {

    public TaskRefreshEvent() {

    }
}
