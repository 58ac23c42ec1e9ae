/*
 * Keeps three full-size overlays above a page's content and shows or hides each of them on its
 * own, while finish hides all three at once. setContentView adds the content and then raises the
 * overlays again, so they stay on top. Both retry buttons hide their own overlay and then pass the
 * click to the single listener set with setRetryButtonOnclickListener.
 */
package com.lanvonix.gphone.faceshow.customview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;

/**
 * Holds a page's content with three overlays above it: loading, network error and other error.
 * The overlays start below a 48dp title bar unless setErrorLayoutFullScreen was called.
 */
public class PublicLoadLayout extends FrameLayout {
    private static final String DEFAULT_ERROR_MSG = "暂无数据";

    private View mLoadingView;
    private View mNetErrorView;
    private View mOtherErrorView;
    private TextView mErrorMsgView;
    /**
     * Shared by both retry buttons. It may stay null, and then a retry only hides the overlay.
     */
    private OnClickListener mRetryListener;

    public PublicLoadLayout(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching, so nothing is added yet. The loop below adds each view with
        // its own match-parent parameters.
        mLoadingView = inflater.inflate(R.layout.layout_public_loading, this, false);
        mNetErrorView = inflater.inflate(R.layout.layout_public_net_error, this, false);
        mOtherErrorView = inflater.inflate(R.layout.layout_public_other_error, this, false);
        mErrorMsgView = (TextView) mOtherErrorView.findViewById(R.id.tv_public_error_msg);
        // 48dp in pixels; for example, a density of 3.0 gives 144.
        int titleHeight = (int) (48 * getResources().getDisplayMetrics().density);
        // Added in this order, so an error view covers the loading view.
        for (View overlay : new View[]{mLoadingView, mNetErrorView, mOtherErrorView}) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.topMargin = titleHeight;
            overlay.setVisibility(GONE);
            addView(overlay, lp);
        }
        // The overlay is hidden before the listener runs, so whatever the listener shows is not
        // undone afterwards. The listener receives the button that was tapped.
        mNetErrorView.findViewById(R.id.btn_public_retry_net).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenNetErrorView();
                if (mRetryListener != null) {
                    mRetryListener.onClick(v);
                }
            }
        });
        mOtherErrorView.findViewById(R.id.btn_public_retry_other).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenOtherErrorView();
                if (mRetryListener != null) {
                    mRetryListener.onClick(v);
                }
            }
        });
    }

    /**
     * Inflates the layout into this view below the overlays. The inflater comes from the
     * context, so an activity context keeps support for fragment tags.
     */
    public void setContentView(@LayoutRes int layoutId) {
        // Attaching adds the content after the overlays, which would draw it above them; the
        // bringToFront calls restore the order. Each call adds another layout, so calling this
        // twice stacks two contents.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        mLoadingView.bringToFront();
        mNetErrorView.bringToFront();
        // Raised last, so the general error view covers the network-error view, and that one
        // covers the loading view.
        mOtherErrorView.bringToFront();
    }

    public void setErrorLayoutFullScreen() {
        for (View overlay : new View[]{mLoadingView, mNetErrorView, mOtherErrorView}) {
            ((LayoutParams) overlay.getLayoutParams()).topMargin = 0;
            overlay.requestLayout();
        }
    }

    public void setRetryButtonOnclickListener(OnClickListener listener) {
        mRetryListener = listener;
    }

    public void showLoadingView() {
        // Only this overlay changes; an error view that is already showing stays drawn above it.
        mLoadingView.setVisibility(VISIBLE);
    }

    public void hiddenLoadingView() {
        mLoadingView.setVisibility(GONE);
    }

    public void showNetErrorView() {
        mNetErrorView.setVisibility(VISIBLE);
    }

    public void hiddenNetErrorView() {
        mNetErrorView.setVisibility(GONE);
    }

    public void showOtherErrorView() {
        // A null message falls through to the default text in the overload below.
        showOtherErrorView(null);
    }

    /**
     * An empty message shows the default "暂无数据".
     */
    public void showOtherErrorView(String msg) {
        mErrorMsgView.setText(TextUtils.isEmpty(msg) ? DEFAULT_ERROR_MSG : msg);
        mOtherErrorView.setVisibility(VISIBLE);
    }

    public void hiddenOtherErrorView() {
        mOtherErrorView.setVisibility(GONE);
    }

    /**
     * Hides the loading view and both error views.
     */
    public void finish() {
        hiddenLoadingView();
        hiddenNetErrorView();
        hiddenOtherErrorView();
    }
}
