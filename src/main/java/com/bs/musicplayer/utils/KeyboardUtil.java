/*
 * Shows or hides the soft keyboard for a view through InputMethodManager, moving focus to match
 * the change. It also removes a global layout listener from a view's tree observer. A null view
 * makes the show and hide calls return without doing anything.
 */
package com.bs.musicplayer.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
    public static void hideKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        // Focus is cleared before hiding so that the view does not keep focus after the keyboard
        // closes.
        if (view.isFocused()) {
            view.clearFocus();
        }
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static void showKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        // showSoftInput acts on the view that has focus, so focus is requested first.
        if (!view.isFocused()) {
            view.requestFocus();
        }
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
            inputManager.showSoftInput(view, 1);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"ObsoleteSdkInt"})
    @TargetApi(16)
    public static void removeLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        // view must not be null here, since there is no guard as there is in the keyboard methods.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }
}
