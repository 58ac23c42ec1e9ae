/*
 * Contract for the setup and click hooks that BaseActivity calls during onCreate. It extends
 * View.OnClickListener, so implementers also receive clicks, which BaseActivity routes to
 * onWidgetClick.
 */
package com.lanvonix.gphone.faceshow.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public interface IBaseBusiness extends View.OnClickListener {

    void initView(Bundle savedInstanceState, View commonLayout);

    /**
     * 数据初始化
     */
    void initData(@Nullable Bundle bundle);


    int bindLayout();

    /**
     * 控件点击事件
     *
     * @param view
     */
    void onWidgetClick(View view);

    /**
     * 子类实现事务
     */
    void doBusiness();

    /**
     * 初始化监听
     */
    void initListener();
}
