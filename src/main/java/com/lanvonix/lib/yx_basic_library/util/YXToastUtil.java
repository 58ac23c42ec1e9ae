package com.lanvonix.lib.yx_basic_library.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts with the application context. Safe from any thread: off the main thread the toast is
 * posted to it. Null text shows nothing.
 */
public class YXToastUtil {
    private static Context sContext;

    /**
     * Must run before any showToast call, because every overload uses sContext.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        // The string is resolved on the calling thread, before any hand-off to the main thread.
        showToast(sContext.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(final String text, final int duration) {
        if (text == null) {
            return;
        }
        // On a thread without a looper, myLooper() returns null. Null never equals the main
        // looper, so such threads take the posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(sContext, text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(sContext, text, duration).show();
                }
            });
        }
    }
}
