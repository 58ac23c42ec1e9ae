/*
 * Callback reporting whether any unread IM messages exist.
 */
package com.lanvonix.im.business.interfaces;

public interface ImUnreadMsgListener {
    void hasUnreadMsg(boolean hasUnread);
}
