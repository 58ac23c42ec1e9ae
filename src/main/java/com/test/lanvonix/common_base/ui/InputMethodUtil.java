/*
 * Static helpers that hide the soft keyboard for a view's window or show it for an EditText.
 */
package com.test.lanvonix.common_base.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodUtil{
    /**
     * Hides the keyboard only while the input method is active. Any exception, such as a null
     * view, is swallowed.
     */
    public static void closeInputMethod(final Context context, View focus){
        try{
            InputMethodManager inputMethodManager = (InputMethodManager) context.
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
                inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }catch (Exception e){
        }
    }
    public static void openInputMethod(final EditText editText){
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests a plain show; it usually works only when the EditText has focus.
        inputMethodManager.showSoftInput(editText, 0);
    }
}
