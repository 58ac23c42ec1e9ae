/*
 * Draws a filled red circle with a white bar through its centre that turns into a cross on the
 * first tap. That tap arms the button and runs an 80 ms animator that rotates the bar from 0 to 45
 * degrees while a second bar follows 90 degrees ahead, redrawing each frame. Only a tap on an
 * armed button reaches the caller's click listener, and reset() disarms it and shows the single
 * bar again.
 */
package com.lanvonix.gphone.faceshow.business.task.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;

public class AnimDeleteBtnView extends View {

    private Path path;
    private Paint paint;
    private float mWidth;
    private float mHeight;
    private float mLineWidth;
    private float mLineHeight;
    private float radius;//画最大圆的半径
    private float degrees;//动画旋转的角度

    private ValueAnimator animator;
    private OnClickListener mClickListener;
    /**
     * False until the first tap, stays true after the forwarded tap, and is cleared only by
     * reset().
     */
    private boolean canDelete;

    public AnimDeleteBtnView(Context context) {
        super(context);
        init();
    }

    public AnimDeleteBtnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimDeleteBtnView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        path = new Path();
        paint = new Paint();
        mLineWidth = YXScreenUtil.dpToPx(getContext(), 13);
        mLineHeight = YXScreenUtil.dpToPx(getContext(), 2);
        animator = ValueAnimator.ofInt(0, 45);
        animator.setDuration(80);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                degrees = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        // Registered through super because the override below only stores the caller's listener,
        // so this handler always sees the tap first.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canDelete) {
                    startAnimation();
                } else {
                    stopAnimation();
                    if (mClickListener != null)
                        mClickListener.onClick(AnimDeleteBtnView.this);
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // Half the shorter side, so a 40 by 30 view gets a radius of 15 and the circle fits both
        // ways.
        radius = (float) (Math.min(mWidth, mHeight) / 2.0);
    }

    private void startAnimation() {
        canDelete = true;
        // Cancels a run in progress so the animation restarts from 0.
        stopAnimation();
        animator.start();
    }

    private void stopAnimation() {
        if (null != animator)
            animator.cancel();
    }

    public void reset() {
        canDelete = false;
        degrees = 0;
        stopAnimation();
        invalidate();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        this.mClickListener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#fc5236"));
        path.reset();
        path.addCircle(mWidth / 2, mHeight / 2, radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
        // Saved and restored around each rotation so the second bar's angle is not added on top of
        // the first.
        canvas.save();
        canvas.rotate(degrees, mWidth / 2, mHeight / 2);
        paint.setStrokeWidth(mLineHeight);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawLine((mWidth - mLineWidth) / 2, mHeight / 2, mWidth / 2 + mLineWidth / 2, mHeight / 2, paint);
        canvas.restore();
        // Skipped at 0 so the idle button shows one bar instead of a plus; at 45 the bars sit at
        // 45 and 135 degrees and form an X.
        if (degrees > 0) {
            canvas.save();
            canvas.rotate(degrees + 90, mWidth / 2, mHeight / 2);
            canvas.drawLine((mWidth - mLineWidth) / 2, mHeight / 2, mWidth / 2 + mLineWidth / 2, mHeight / 2, paint);
            canvas.restore();
        }


    }

}
