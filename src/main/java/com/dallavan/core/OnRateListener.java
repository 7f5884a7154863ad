package com.dallavan.core;

/**
 * Told when the user is done with the rate or exit dialog.
 */
public interface OnRateListener {
    void onComplete();
}
