/*
 * Callbacks for taps on the left and right parts of a title bar.
 */
package com.lanvonix.im.business.interfaces;

public interface TitlebarActionListener {
    public abstract void onLeftComponentClicked();
    public abstract void onRightComponpentClicked();

}
