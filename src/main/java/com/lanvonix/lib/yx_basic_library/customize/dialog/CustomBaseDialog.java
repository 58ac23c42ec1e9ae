/*
 * Base for dialogs that cover the whole window. The constructors drop the title bar.
 * setContentView wraps the subclass's view in a frame, clears the window background and stretches
 * the window to full size. Subclasses supply onClick and initListener.
 */
package com.lanvonix.lib.yx_basic_library.customize.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Untitled full-window dialog. setContentView puts the view inside a FrameLayout, so subclasses
 * can position mRootView with FrameLayout.LayoutParams.
 */
public abstract class CustomBaseDialog extends Dialog implements View.OnClickListener {
    protected View mRootView;

    public CustomBaseDialog(Context context) {
        super(context);
        // Window features must be requested before any content is set, so both constructors do it
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public CustomBaseDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(View view) {
        FrameLayout frame = new FrameLayout(getContext());
        // The view spans the full width and keeps its own height. With no gravity set, it sits at
        // the top of the frame.
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        super.setContentView(frame);
        // A transparent window background means nothing of the default dialog frame shows around
        // the view.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window fills the screen, so the frame can place the view anywhere in it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // mRootView holds the caller's view, not the wrapping frame.
        mRootView = view;
    }

    public abstract void initListener();
}
