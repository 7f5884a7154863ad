/*
 * Closes the given dialog whenever the view it is attached to is clicked, by keeping a reference
 * to that dialog and calling dismiss on it.
 */
package com.bs.musicplayer.ui.adapter;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissTapListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissTapListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
