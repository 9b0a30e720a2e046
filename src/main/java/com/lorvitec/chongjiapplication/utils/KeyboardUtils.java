/*
 * Shows or hides the soft keyboard through the system InputMethodManager, targeting the focused
 * view or, if there is none, the window's decor view.
 */
package com.lorvitec.chongjiapplication.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * Shows (true) or hides (false) the soft keyboard of the activity's window.
     */
    public static void showKeyboard(Activity activity, boolean show) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v == null) {
            // peekDecorView returns null while the window has no decor yet, so v can still be null
            // after this fallback.
            v = activity.getWindow().peekDecorView();
        }
        // With no service or no view to target, the call quietly does nothing.
        if (imm == null || v == null) {
            return;
        }
        if (show) {
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding needs only the window token, so any view of the window can serve.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
