/*
 * Builds a title bar entirely in code. The Builder collects colours, a title, and left and right
 * items. Then apply creates the views, wraps the activity's current content in a vertical layout
 * under the bar and returns a GenericToolbar. The returned object keeps only the title view and a
 * map from tag to view, so later changes go through setTitle and getViewByTag. apply must come
 * after the activity's content is set, because it moves whatever android.R.id.content holds at
 * that moment.
 */
package com.test.yanxiu.common_base.ui.toolbar;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A 48dp title bar built in code: icons on the left, a centred title, texts on the right. apply()
 * puts it above the activity's content.
 */
public class GenericToolbar {
    /**
     * Maps each tag to the icon or text view created for it. A later item with the same tag
     * replaces an earlier one.
     */
    private final SparseArray<View> mTagViews;
    private final TextView mTitleView;

    /**
     * Only Builder.apply creates instances.
     */
    private GenericToolbar(SparseArray<View> tagViews, TextView titleView) {
        mTagViews = tagViews;
        mTitleView = titleView;
    }

    /**
     * The icon or text added with this tag, or null.
     */
    public View getViewByTag(int tag) {
        // The back icon is stored under View.NO_ID, like any other item with that tag.
        return mTagViews.get(tag);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public static class Builder {
        private final Activity mActivity;
        private int mBackgroundColor = Color.WHITE;
        private int mTextColor = Color.BLACK;
        /**
         * Stays null until setRightTextColorRes is called. Until then, right texts use mTextColor.
         */
        private Integer mRightTextColor;
        private String mTitle;
        /**
         * Kept in call order, and apply lays the items out left to right in that order.
         */
        private final List<Item> mLeftItems = new ArrayList<>();
        private final List<Item> mRightItems = new ArrayList<>();

        public Builder(Activity activity) {
            mActivity = activity;
        }

        /**
         * Style.DEFAULT, the only style, leaves the status bar as themed.
         */
        public Builder setStatusBarStyle(Style style) {
            return this;
        }

        public Builder setBackgroundColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        public Builder setTextColorRes(@ColorRes int colorRes) {
            mTextColor = ContextCompat.getColor(mActivity, colorRes);
            return this;
        }

        /**
         * Left icon that acts like the back key.
         */
        public Builder addBackIcon(@DrawableRes int res, int wDp, int hDp) {
            // Goes through onBackPressed, so the activity's own back handling applies.
            return addLeftIcon(View.NO_ID, res, wDp, hDp, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.onBackPressed();
                }
            });
        }

        public Builder addLeftIcon(int tag, @DrawableRes int res, int wDp, int hDp, View.OnClickListener listener) {
            mLeftItems.add(new Item(tag, res, null, wDp, hDp, listener));
            return this;
        }

        public Builder addTitleText(String title) {
            mTitle = title;
            return this;
        }

        public Builder setRightTextColorRes(@ColorRes int colorRes) {
            mRightTextColor = ContextCompat.getColor(mActivity, colorRes);
            return this;
        }

        public Builder addRightText(int tag, String text, View.OnClickListener listener) {
            // Right items carry text only. Their res, width and height stay 0 and are never read.
            mRightItems.add(new Item(tag, 0, text, 0, 0, listener));
            return this;
        }

        /**
         * Builds the bar and moves the current content of android.R.id.content into a vertical
         * layout under it.
         */
        public GenericToolbar apply() {
            SparseArray<View> tagViews = new SparseArray<>();
            FrameLayout bar = new FrameLayout(mActivity);
            bar.setBackgroundColor(mBackgroundColor);

            LinearLayout left = new LinearLayout(mActivity);
            left.setGravity(Gravity.CENTER_VERTICAL);
            for (Item item : mLeftItems) {
                ImageView icon = new ImageView(mActivity);
                icon.setImageResource(item.res);
                icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                icon.setOnClickListener(item.listener);
                // Icon size comes from the dp values given, with a 10dp gap to the left of each
                // icon.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(item.wDp), dp(item.hDp));
                lp.leftMargin = dp(10);
                left.addView(icon, lp);
                tagViews.put(item.tag, icon);
            }
            bar.addView(left, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

            TextView title = new TextView(mActivity);
            title.setText(mTitle);
            title.setTextColor(mTextColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            // Centred in the whole bar, not in the space between the side groups. The 80dp margins
            // on both sides keep it clear of narrow side groups, and an ellipsis cuts longer
            // titles.
            FrameLayout.LayoutParams titleLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            titleLp.leftMargin = dp(80);
            titleLp.rightMargin = dp(80);
            bar.addView(title, titleLp);

            LinearLayout right = new LinearLayout(mActivity);
            right.setGravity(Gravity.CENTER_VERTICAL);
            for (Item item : mRightItems) {
                TextView text = new TextView(mActivity);
                text.setText(item.text);
                text.setTextColor(mRightTextColor != null ? mRightTextColor : mTextColor);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                text.setGravity(Gravity.CENTER);
                text.setPadding(dp(15), 0, dp(15), 0);
                text.setOnClickListener(item.listener);
                right.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                tagViews.put(item.tag, text);
            }
            bar.addView(right, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

            // android.R.id.content is the FrameLayout that holds the views given to
            // setContentView.
            ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
            LinearLayout root = new LinearLayout(mActivity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            // Always taking index 0 moves the children in their original order.
            while (content.getChildCount() > 0) {
                View child = content.getChildAt(0);
                content.removeViewAt(0);
                // Height 0 with weight 1 makes the moved children share the height left below the
                // 48dp bar.
                root.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            content.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new GenericToolbar(tagViews, title);
        }

        private int dp(int dp) {
            // Rounds to the nearest pixel: 48dp is 144px at density 3 and 72px at density 1.5.
            return (int) (dp * mActivity.getResources().getDisplayMetrics().density + 0.5f);
        }
    }

    /**
     * One builder entry. Left icons use res, wDp and hDp, and right texts use text.
     */
    private static class Item {
        final int tag;
        final int res;
        final String text;
        final int wDp;
        final int hDp;
        final View.OnClickListener listener;

        Item(int tag, int res, String text, int wDp, int hDp, View.OnClickListener listener) {
            this.tag = tag;
            this.res = res;
            this.text = text;
            this.wDp = wDp;
            this.hDp = hDp;
            this.listener = listener;
        }
    }
}
