/*
 * Wraps the R.layout.R0 layout in final fields: a RelativeLayout root with a RecyclerView at
 * R.id.mg and a TextView at R.id.dm. inflate builds the tree and hands it to bind, which returns a
 * binding only if both ids resolve.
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

public final class DialogPlaySpeedBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RecyclerView speedList;

    @NonNull
    public final TextView titleText;

    public DialogPlaySpeedBinding(@NonNull RelativeLayout rootLayout, @NonNull RecyclerView speedList,
            @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.speedList = speedList;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogPlaySpeedBinding bind(@NonNull View rootView) {
        int id;
        // R.id.mg is checked first, so when both views are absent the exception names R.id.mg and
        // R.id.dm is never searched.
        missingId: {
            id = R.id.mg;
            RecyclerView speedList = ViewBindings.findChildViewById(rootView, id);
            if (speedList == null) {
                break missingId;
            }

            id = R.id.dm;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast last; a root other than RelativeLayout throws ClassCastException
            // even when both children are present.
            return new DialogPlaySpeedBinding((RelativeLayout) rootView, speedList, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogPlaySpeedBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater applies no container layout params to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlaySpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach stays false so bind receives the layout root; addView then attaches it if asked.
        View root = inflater.inflate(R.layout.R0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
