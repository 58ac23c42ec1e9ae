/*
 * Replaces Glide's plain bitmap display with a rounded drawable, so the image's corners are
 * clipped when it is shown.
 */
package com.lanvonix.gphone.faceshow.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide target that shows the loaded bitmap with rounded corners of the given radius in pixels.
 */
public class CornersImageTarget extends BitmapImageViewTarget {
    private final Context mContext;
    private final int mRadius;

    public CornersImageTarget(Context context, ImageView view, int radiusPx) {
        super(view);
        mContext = context;
        mRadius = radiusPx;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // The context's resources give the drawable the screen density. The radius is applied as
        // given in pixels, so 16 stays 16 pixels on any screen.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
        drawable.setCornerRadius(mRadius);
        view.setImageDrawable(drawable);
    }
}
