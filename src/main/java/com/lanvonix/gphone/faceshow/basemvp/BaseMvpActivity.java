/*
 * Base for MVP screens. The presenter is built in onCreate and cleared in onDestroy, and
 * mPresenter is filled only through setPresenter.
 */
package com.lanvonix.gphone.faceshow.basemvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;

/**
 * Creates the presenter right after super.onCreate, so it exists before any subclass hook runs.
 * The presenter attaches itself through setPresenter; initPresenterImpl may return null when a
 * screen has none.
 */
public abstract class BaseMvpActivity<P extends IBasePresenter> extends FaceShowBaseActivity implements IBaseView<P> {
    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned presenter is ignored. mPresenter stays null unless the presenter calls
        // setPresenter.
        initPresenterImpl();
    }

    @Override
    public void setPresenter(P presenter) {
        this.mPresenter = presenter;
    }

    protected abstract P initPresenterImpl();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Runs after the base activity has already left the activity list.
            mPresenter.clear();
        }
    }
}
