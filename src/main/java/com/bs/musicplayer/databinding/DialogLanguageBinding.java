/*
 * Wraps the R.layout.N0 layout, a RelativeLayout root with a RecyclerView and a TextView below it,
 * in an object with final references. inflate builds the tree and passes its root to bind, which
 * resolves R.id.dg and then R.id.pk and throws on the first missing one.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class DialogLanguageBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RecyclerView languageList;

    @NonNull
    public final TextView titleText;

    public DialogLanguageBinding(@NonNull RelativeLayout rootLayout, @NonNull RecyclerView languageList,
            @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.languageList = languageList;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogLanguageBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still set to the failed id. So if the RecyclerView
        // is found but R.id.pk is not, the message names the resource for R.id.pk.
        missingId: {
            id = R.id.dg;
            // The generic result is cast to RecyclerView at this assignment, so a view of another
            // type under R.id.dg throws ClassCastException rather than yielding null.
            RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
            if (languageList == null) {
                break missingId;
            }

            id = R.id.pk;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new DialogLanguageBinding((RelativeLayout) rootView, languageList, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false means bind gets the layout's root, not parent, even
        // when attaching is requested.
        View root = inflater.inflate(R.layout.N0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
