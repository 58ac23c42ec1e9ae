/*
 * Holds the image list that a NineGridView shows and handles taps on its cells by opening the
 * picture preview at the tapped position.
 */
package com.lanvonix.gphone.faceshow.customview.aggregate.ninegrid.preview;

import android.content.Context;

import com.lanvonix.gphone.faceshow.customview.aggregate.ninegrid.ImageInfo;
import com.lzy.imagepicker.ui.ScanPictureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Images of a NineGridView; a tap opens the big pictures at the tapped index.
 */
public class NineGridViewClickAdapter {
    private List<ImageInfo> imageInfo;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public void onImageItemClick(Context context, int index) {
        ArrayList<String> urls = new ArrayList<>();
        // Collects every big URL in list order, so the cell index passed in still points at the
        // tapped image in this list.
        for (ImageInfo info : imageInfo) {
            urls.add(info.getBigImageUrl());
        }
        ScanPictureActivity.invoke(context, urls, index);
    }
}
