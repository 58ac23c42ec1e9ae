/*
 * Builds a full-width dialog pinned to the bottom of the window with album, camera and cancel
 * choices, and passes album and camera taps to one listener.
 */
package com.lanvonix.gphone.faceshow.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lanvonix.gphone.faceshow.R;

/**
 * Bottom sheet offering album, camera or cancel. Each choice closes the dialog.
 */
public class ClassCircleDialog extends Dialog implements View.OnClickListener {
    private OnViewClickListener mListener;

    public interface OnViewClickListener {
        void onAlbumClick();

        void onCameraClick();
    }

    public ClassCircleDialog(Context context) {
        super(context);
        // Must come before setContentView, because the platform rejects feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_class_circle);
        Window window = getWindow();
        // The transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
    }

    public void setClickListener(OnViewClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the listener runs; cancel only closes it. The listener must
        // be set before album or camera is tapped.
        dismiss();
        if (v.getId() == R.id.tv_album) {
            mListener.onAlbumClick();
        } else if (v.getId() == R.id.tv_camera) {
            mListener.onCameraClick();
        }
    }
}
