/*
 * Presenter contract with one hook, clear, which BaseMvpFragment calls when its view is destroyed.
 */
package com.lanvonix.gphone.faceshow.basemvp;

public interface IBasePresenter {
    void clear();
}
