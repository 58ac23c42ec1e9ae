/*
 * Callbacks for send progress and for a sender's success or failure.
 */
package com.lanvonix.im.sender;

public interface ISenderListener {
    void OnProgress(double progress);
    void OnSuccess(ISender sender);
    void OnFail(ISender sender);
}
