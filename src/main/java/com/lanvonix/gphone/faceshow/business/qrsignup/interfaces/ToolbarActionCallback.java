/*
 * Callback contract for clicks on a toolbar's left and right components.
 */
package com.lanvonix.gphone.faceshow.business.qrsignup.interfaces;

public interface ToolbarActionCallback {
    void onLeftComponentClick();
    void onRightComponentClick();

}
