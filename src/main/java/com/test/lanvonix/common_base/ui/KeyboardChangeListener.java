/*
 * Registers on the activity's decor view from the constructor until destroy. On each layout pass
 * it recomputes the keyboard height, compares the result with the last state and reports only
 * flips.
 */
package com.test.lanvonix.common_base.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's visible frame. When its bottom rises by more than a quarter of the root
 * height the soft keyboard counts as shown. Only changes are reported.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View mDecorView;
    private KeyBoardListener mKeyBoardListener;
    /**
     * Starts as false, so a keyboard that is hidden at the first layout is never reported.
     */
    private boolean mShowing;

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public KeyboardChangeListener(Activity activity) {
        mDecorView = activity.getWindow().getDecorView();
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        mKeyBoardListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mDecorView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = mDecorView.getRootView().getHeight();
        int keyboardHeight = rootHeight - visible.bottom;
        // Example: with a 1920px root and a visible bottom of 1100, the height is 820, above 480,
        // so the keyboard counts as shown. With a visible bottom of 1794, the height is 126, so it
        // counts as hidden.
        boolean show = keyboardHeight > rootHeight / 4;
        if (show != mShowing) {
            mShowing = show;
            if (mKeyBoardListener != null) {
                // A hidden keyboard is always reported with height 0.
                mKeyBoardListener.onKeyboardChange(show, show ? keyboardHeight : 0);
            }
        }
    }

    /**
     * Until this runs, the decor view's observer keeps this object and its listener alive.
     */
    public void destroy() {
        mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
