/*
 * Lays out image cells as equal squares in rows of three, with 3dp gaps, inside the padding.
 * setAdapter rebuilds the children from the adapter's list, starts each thumbnail load through the
 * static ImageLoader and sends each cell's tap to the adapter with its index. onMeasure and
 * onLayout both get the cell size from the same width through cellSize, so the measured and placed
 * sizes agree.
 */
package com.lanvonix.gphone.faceshow.customview.aggregate.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvonix.gphone.faceshow.customview.aggregate.ninegrid.preview.NineGridViewClickAdapter;

import java.util.List;

/**
 * Up to nine square thumbnails in three columns. A single image is shown alone, at most
 * singleImageSize wide. Thumbnails are loaded by the shared ImageLoader.
 */
public class NineGridView extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    /**
     * Static and shared by every grid. It must be set before the first setAdapter, which calls it
     * for each cell.
     */
    private static ImageLoader sImageLoader;

    /**
     * MAX_VALUE means there is no limit, so a lone image fills the full width until a size is set.
     */
    private int mSingleImageSize = Integer.MAX_VALUE;
    private int mSpacing;

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader loader) {
        sImageLoader = loader;
    }

    public void setSingleImageSize(int px) {
        mSingleImageSize = px;
        requestLayout();
    }

    public void setAdapter(final NineGridViewClickAdapter adapter) {
        removeAllViews();
        List<ImageInfo> infos = adapter.getImageInfo();
        // Images after the ninth get no cell, although the adapter's list still holds them.
        int count = Math.min(infos.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            // Copied into a final local so the click listener can use the cell's position, which
            // equals the image's index in the adapter's list.
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onImageItemClick(getContext(), index);
                }
            });
            addView(imageView);
            sImageLoader.onDisplayImage(getContext(), imageView, infos.get(i).getThumbnailUrl());
        }
        requestLayout();
    }

    private int cellSize(int width) {
        if (getChildCount() == 1) {
            return Math.min(width, mSingleImageSize);
        }
        // For example, width 300 and spacing 6 (density 2) give (300 - 12) / 3 = 96. Integer
        // division leaves any spare pixels at the right edge.
        return (width - mSpacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = 0;
        if (count > 0) {
            int cell = cellSize(width);
            // Ceiling division: 4 images give (4 + 2) / 3 = 2 rows.
            int rows = (count + COLUMNS - 1) / COLUMNS;
            int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
            // Two rows of 96 with spacing 6 give 2 * 96 + 6 = 198, and vertical padding is added
            // below.
            height = rows * cell + (rows - 1) * mSpacing;
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            // Cell 4 is in column 1, row 1, so with cell 96 and spacing 6 its left and top are
            // both 102 past the padding.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + mSpacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + mSpacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
