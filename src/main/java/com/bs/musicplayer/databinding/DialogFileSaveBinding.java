/*
 * Gives typed, final references to the views of the R.layout.M0 layout: a RelativeLayout root
 * holding an EditText, a Spinner, two TextViews and two LinearLayouts. Either inflate overload
 * builds that tree and hands its root to bind. bind looks up each child id in a fixed order and
 * throws on the first one that is absent, so any binding it returns has every field set.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class DialogFileSaveBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final EditText fileNameInput;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final Spinner folderSpinner;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    /**
     * Only stores the views and does no lookup or check of its own; bind is the route that makes
     * sure all of them come from one root.
     */
    public DialogFileSaveBinding(@NonNull RelativeLayout rootLayout, @NonNull EditText fileNameInput,
            @NonNull LinearLayout topLayout, @NonNull LinearLayout bottomLayout,
            @NonNull Spinner folderSpinner, @NonNull TextView firstLabel,
            @NonNull TextView secondLabel) {
        this.rootLayout = rootLayout;
        this.fileNameInput = fileNameInput;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.folderSpinner = folderSpinner;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogFileSaveBinding bind(@NonNull View rootView) {
        // id lives outside the labeled block so that, after a break, it still holds the id whose
        // lookup just returned null. Example: if R.id.r7 and R.id.Fb resolve but R.id.Tb does not,
        // the block exits with id equal to R.id.Tb and the exception names that resource.
        int id;
        missingId: {
            id = R.id.r7;
            EditText fileNameInput = ViewBindings.findChildViewById(rootView, id);
            if (fileNameInput == null) {
                break missingId;
            }

            id = R.id.Fb;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.Tb;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.Uf;
            Spinner folderSpinner = ViewBindings.findChildViewById(rootView, id);
            if (folderSpinner == null) {
                break missingId;
            }

            id = R.id.gl;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.Nl;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            // The root is cast, not looked up. A layout whose root is not a RelativeLayout throws
            // ClassCastException here, after all six child lookups have passed.
            return new DialogFileSaveBinding((RelativeLayout) rootView, fileNameInput, topLayout, bottomLayout,
                    folderSpinner, firstLabel, secondLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogFileSaveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFileSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets parent only for the root's layout params and never attaches, so root
        // is the layout's own root and not parent; attaching is left to addView. With
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.M0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
