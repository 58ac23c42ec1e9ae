/*
 * Contract for a view effect: set up data, compute a ratio, and register a listener that receives
 * a float ratio.
 */
package com.lanvonix.gphone.faceshow.customview.vieweffect;

public interface GradientEffect {
    void onInitData();
    void generateRatio();
    void setOnGradientEffectListener(OnGradientEffectListener onGradientEffectListener);
    interface OnGradientEffectListener{
        void onGrade(float ratio);
    }
}
