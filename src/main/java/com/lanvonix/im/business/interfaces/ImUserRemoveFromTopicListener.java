/*
 * Callback fired when the user is removed from a topic, passing an int appType.
 */
package com.lanvonix.im.business.interfaces;

public interface ImUserRemoveFromTopicListener {
    public void onUserRemoved(int appType);
}
