/*
 * Adds nothing beyond its package name, and offers only the Context constructor.
 */
package com.test.yanxiu.common_base.ui;

import android.content.Context;

/**
 * The same layout under the package that BaseActivity and some screens use.
 */
public class PublicLoadLayout extends com.lanvonix.gphone.faceshow.customview.PublicLoadLayout {

    public PublicLoadLayout(Context context) {
        super(context);
    }
}
