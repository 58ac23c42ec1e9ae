/*
 * Contract for a UUID-identified sender that starts, stops, takes listeners and updates.
 */
package com.lanvonix.im.sender;

import java.util.UUID;

public interface ISender {
    UUID uuid();
    void startSend();
    void stopSend();
    void addSenderListener(ISenderListener listener);
    void removeSenderListener(ISenderListener listener);
    void updateSender(ISender other);
}
