/*
 * View contract that lets a presenter attach itself through setPresenter.
 */
package com.lanvonix.gphone.faceshow.basemvp;

public interface IBaseView<P extends IBasePresenter> {
    void setPresenter(P presenter);
}
