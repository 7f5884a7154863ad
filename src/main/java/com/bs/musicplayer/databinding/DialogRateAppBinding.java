/*
 * Wraps the R.layout.T0 layout, whose root is a ConstraintLayout, in final fields for four
 * TextViews, an ImageView and the root itself, which is stored twice. inflate builds the tree and
 * passes it to bind. bind resolves five child ids in order, takes the root as contentLayout, and
 * throws, naming the first id that is missing.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class DialogRateAppBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final ImageView iconImage;

    /**
     * Holds the same object as rootLayout, because bind fills it from rootView instead of a
     * lookup.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    public DialogRateAppBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull ImageView iconImage,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView thirdText,
            @NonNull TextView fourthText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogRateAppBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.n3;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.A3;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.xa;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // No lookup and no null check here: the root is cast directly. A root that is not a
            // ConstraintLayout throws ClassCastException at this line, before R.id.hl and R.id.dm
            // are searched.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.hl;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            // R.id.dm is the same constant DialogPlaySpeedBinding uses for its TextView. The
            // search here is limited to this rootView, so the two layouts do not interfere.
            id = R.id.dm;
            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            return new DialogRateAppBinding((ConstraintLayout) rootView, firstText, secondText, iconImage,
                    contentLayout, thirdText, fourthText);
        }
        // id still holds the failed lookup. For example, if R.id.xa is missing, the message names
        // R.id.xa and the later ids are skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches, so bind gets this layout's ConstraintLayout root. With
        // attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.T0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
