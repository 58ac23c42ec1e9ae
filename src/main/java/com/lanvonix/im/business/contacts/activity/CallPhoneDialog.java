/*
 * Confirmation dialog that shows a phone number and reports OK or Cancel taps to one registered
 * listener. Both constructors inflate the layout and wire the two buttons through initView, so
 * setTel can be called right after construction. The dialog itself handles clicks for both
 * buttons, and onClick routes each tap by view id to the listener, doing nothing if none is set.
 */
package com.lanvonix.im.business.contacts.activity;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.im.R;
import com.lanvonix.lib.yx_basic_library.customize.dialog.CustomBaseDialog;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;

public class CallPhoneDialog extends CustomBaseDialog {

    /**
     * Used to inflate the layout and to read screen size, status bar height and dimension
     * resources.
     */
    private Context mContext;
    private OnConfirmTelClickListener mOnConfirmTelClickListener;

    public CallPhoneDialog(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public CallPhoneDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        initView();
    }

    private TextView tv_tel;

    private LinearLayout oklayout;
    private LinearLayout cancellayout;
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_call_phone, null);
        setContentView(view);
        // The cast assumes mRootView's layout params are FrameLayout params; any other kind would
        // throw ClassCastException here.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        // Width is 85.4% of the screen width truncated to int, e.g. a 1080 px screen gives 1080 *
        // 0.854 = 922.32, so 922 px.
        lp.width = (int) (YXScreenUtil.getScreenWidth(mContext) * 0.854);
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // Centers the dialog vertically in the area below the status bar using the fixed
        // cancelDialog_height dimension, since the wrap_content height is not yet measured; e.g.
        // 1920 high, 72 status bar, 300 dimen gives 1848 / 2 - 150 = 774 px.
        lp.topMargin = (YXScreenUtil.getScreenHeight(mContext) - YXScreenUtil.getStatusBarHeight(mContext)) / 2 - mContext.getResources().getDimensionPixelSize(R.dimen.cancelDialog_height)
                / 2;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        mRootView.setLayoutParams(lp);

        tv_tel = (TextView) mRootView.findViewById(R.id.tv_tel);

        oklayout = (LinearLayout) mRootView.findViewById(R.id.oklayout);
        cancellayout = (LinearLayout) mRootView.findViewById(R.id.cancellayout);

        // Passing this means both taps arrive in this dialog's onClick, which tells them apart by
        // view id.
        oklayout.setOnClickListener(this);
        cancellayout.setOnClickListener(this);

    }

    @Override
    public void initListener() {
    }

    /**
     * This method does not dismiss the dialog itself, so closing it after a tap is left to the
     * listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.oklayout) {
            if (mOnConfirmTelClickListener != null) {
                mOnConfirmTelClickListener.onOkClick();
            }
        } else if (id == R.id.cancellayout) {
            if (mOnConfirmTelClickListener != null) {
                mOnConfirmTelClickListener.onCancelClick();
            }
        }
    }

    /**
     * Passing null is allowed and makes both buttons do nothing.
     */
    public void setOnConfirmTelClickListener(OnConfirmTelClickListener onConfirmTelClickListener) {
        mOnConfirmTelClickListener = onConfirmTelClickListener;
    }

    private boolean canShow() {
        if (mContext != null && mContext instanceof Activity) {
            return !((Activity) mContext).isFinishing();
        }
        return true;
    }

    /**
     * Either callback may fire more than once if the user taps repeatedly, since nothing here
     * disables the buttons.
     */
    public interface OnConfirmTelClickListener {
        void onOkClick();

        void onCancelClick();
    }

    /**
     * Relies on initView having set tv_tel, which both constructors guarantee.
     */
    public void setTel(String tel) {
        tv_tel.setText(tel);
    }

}
