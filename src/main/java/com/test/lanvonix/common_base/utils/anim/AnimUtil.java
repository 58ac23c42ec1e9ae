/*
 * Animates a view's vertical translation from its current translationY to the given offset over
 * 250 milliseconds.
 */
package com.test.lanvonix.common_base.utils.anim;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimUtil {

    public static void up(View view, float length) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", length);
        objectAnimator.setDuration(250);
        objectAnimator.start();
    }
}
