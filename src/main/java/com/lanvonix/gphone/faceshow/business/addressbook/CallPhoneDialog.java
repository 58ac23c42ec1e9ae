/*
 * Confirmation dialog that shows a phone number with OK and Cancel buttons and reports the choice
 * to a listener. Both constructors inflate the layout and size the root: 85.4% of the screen
 * width, centred horizontally, with a top margin that places it near the vertical middle. Clicks
 * on the two buttons arrive at onClick, which forwards them to the listener set through
 * setOnConfirmTelClickListener; with no listener, clicks do nothing. setTel fills in the number
 * text.
 */
package com.lanvonix.gphone.faceshow.business.addressbook;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.lib.yx_basic_library.customize.dialog.CustomBaseDialog;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;

public class CallPhoneDialog extends CustomBaseDialog {
    private LinearLayout cancellayout, oklayout;
    private OnConfirmTelClickListener mOnConfirmTelClickListener;
    private TextView tv_tel;

    private Context mContext;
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
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_call_phone, null);
        setContentView(view);
        // The cast relies on mRootView having FrameLayout params once setContentView has run.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        // Example: a 1080 px wide screen gives (int) 922.32 = 922.
        lp.width = (int) (YXScreenUtil.getScreenWidth(mContext) * 0.854);
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // Example: screen height 1920, status bar 60 and cancelDialog_height 400 px give (1920 -
        // 60) / 2 - 400 / 2 = 930 - 200 = 730.
        lp.topMargin = (YXScreenUtil.getScreenHeight(mContext) - YXScreenUtil.getStatusBarHeight(mContext)) / 2 - mContext.getResources().getDimensionPixelSize(R.dimen.cancelDialog_height) / 2;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        mRootView.setLayoutParams(lp);
        tv_tel = (TextView) mRootView.findViewById(R.id.tv_tel);
        oklayout = (LinearLayout) mRootView.findViewById(R.id.oklayout);
        cancellayout = (LinearLayout) mRootView.findViewById(R.id.cancellayout);
        oklayout.setOnClickListener(this);
        cancellayout.setOnClickListener(this);
    }
    @Override
    public void initListener() {

    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.oklayout) {
            // Neither button dismisses the dialog here; that is left to the listener.
            if (mOnConfirmTelClickListener != null) {
                mOnConfirmTelClickListener.onOkClick();
            }
        } else if (id == R.id.cancellayout) {
            if (mOnConfirmTelClickListener != null) {
                mOnConfirmTelClickListener.onCancelClick();
            }
        }

    }
    public void setOnConfirmTelClickListener(OnConfirmTelClickListener l) {
        mOnConfirmTelClickListener = l;
    }

    public interface OnConfirmTelClickListener {
        void onOkClick();
        void onCancelClick();
    }


    private boolean canShow() {
        if (mContext != null && mContext instanceof Activity) {
            return !((Activity) mContext).isFinishing();
        }
        return true;
    }
    public void setTel(String tel) {
        tv_tel.setText(tel);
    }
}
