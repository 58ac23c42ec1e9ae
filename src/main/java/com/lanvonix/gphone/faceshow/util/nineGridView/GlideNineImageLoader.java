/*
 * Implements the grid's image loader with Glide. centerCrop fills the square cell, matching the
 * CENTER_CROP scale type the grid sets on each cell.
 */
package com.lanvonix.gphone.faceshow.util.nineGridView;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvonix.gphone.faceshow.customview.aggregate.ninegrid.NineGridView;

/**
 * Loads NineGridView thumbnails with Glide, cropped to the square cell.
 */
public class GlideNineImageLoader implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
