/*
 * Item decoration that reserves a gap under every list item and paints the divider into that gap
 * in onDraw. It draws once per visible child, reusing one drawable whose bounds are reset before
 * each draw.
 */
package com.lanvonix.lib.yx_basic_library.customize.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable below each item of a vertical list. Subclasses can skip items through
 * shouldDrawChildDivider.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;

    public RecycleViewDivider(Context context, int orientation, @DrawableRes int dividerRes) {
        mDivider = ContextCompat.getDrawable(context, dividerRes);
    }

    /**
     * Hook for subclasses. itemIndex can be RecyclerView.NO_POSITION for a child that is leaving
     * the adapter.
     */
    protected boolean shouldDrawChildDivider(RecyclerView parent, View child, int itemIndex) {
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap is reserved for every item, including those whose divider shouldDrawChildDivider
        // skips.
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!shouldDrawChildDivider(parent, child, parent.getChildAdapterPosition(child))) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin. A child with bottom 200 and
            // bottomMargin 8, and a 2px divider, gets bounds 208 to 210, inset by the list's left
            // and right padding.
            int top = child.getBottom() + lp.bottomMargin;
            mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                    top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }
}
