package com.dallavan.core;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

/**
 * Cross-promotion dialog of the library. BRateApp calls init once per setup; the project ships no
 * cross-promotion content (no layout, no remote list), so there is nothing to prepare or show.
 */
public class CrsDialogFragment extends DialogFragment {

    public static void init(AppCompatActivity activity) {
    }
}
