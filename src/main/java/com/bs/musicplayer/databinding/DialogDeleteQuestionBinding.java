/*
 * Holds four TextView descendants of a layout with a RelativeLayout root. inflate creates the view
 * tree, and bind looks up the four ids in order, throwing a NullPointerException that names the
 * first missing one. When all four are found, bind passes them to the constructor, which stores
 * them.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class DialogDeleteQuestionBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView titleText;

    /**
     * Parameters follow bind's lookup order, titleText through cancelButton; all four are
     * TextView, so swapped arguments would still compile.
     */
    public DialogDeleteQuestionBinding(@NonNull RelativeLayout root, @NonNull TextView titleText,
                                       @NonNull TextView messageText, @NonNull TextView confirmButton,
                                       @NonNull TextView cancelButton) {
        this.rootView = root;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @NonNull
    public static DialogDeleteQuestionBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the last tried id, so if titleText is found but R.id.g5 is missing, the message
        // names R.id.g5's resource.
        id = R.id.f5;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.g5;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText != null) {
                id = R.id.sk;
                TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
                if (confirmButton != null) {
                    id = R.id.tk;
                    TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
                    if (cancelButton != null) {
                        // The root must be a RelativeLayout or this cast throws
                        // ClassCastException.
                        return new DialogDeleteQuestionBinding((RelativeLayout) rootView, titleText, messageText, confirmButton,
                                cancelButton);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent only supplies layout parameters during inflation; with attachToParent true it must be
     * non-null.
     */
    @NonNull
    public static DialogDeleteQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.L0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeleteQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
