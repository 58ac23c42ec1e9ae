/*
 * Base fragment that creates its presenter before the view is built and releases it when the view
 * is destroyed. The value returned by initPresenterImpl is discarded; mPresenter is set through
 * setPresenter, which BasePresenterImpl's constructor calls. onDestroyView calls clear on the
 * presenter, which cancels its pending requests, and then nulls the field so a later view gets a
 * fresh one.
 */
package com.lanvonix.gphone.faceshow.basemvp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.test.yanxiu.common_base.ui.FaceShowBaseFragment;

public abstract class BaseMvpFragment<P extends IBasePresenter> extends FaceShowBaseFragment implements IBaseView<P> {
    protected P mPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initPresenterImpl();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setPresenter(P presenter) {
        this.mPresenter = presenter;
    }

    protected abstract P initPresenterImpl();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mPresenter) {
            mPresenter.clear();
            mPresenter = null;
        }
    }
}
