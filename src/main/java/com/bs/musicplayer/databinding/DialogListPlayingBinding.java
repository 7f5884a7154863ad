/*
 * Wraps the R.layout.O0 layout in final fields: a RelativeLayout root holding two
 * LinearLayoutCompat containers, a LinearLayout, a nested RelativeLayout and a RecyclerView.
 * inflate builds the tree, optionally adds it to a parent and calls bind. bind checks five child
 * ids in a fixed order and either returns a binding with every field set or throws, naming the
 * first id that is absent.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class DialogListPlayingBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final LinearLayoutCompat firstLayout;

    @NonNull
    public final LinearLayoutCompat secondLayout;

    @NonNull
    public final LinearLayout thirdLayout;

    @NonNull
    public final RelativeLayout fourthLayout;

    @NonNull
    public final RecyclerView playingList;

    public DialogListPlayingBinding(@NonNull RelativeLayout rootLayout, @NonNull LinearLayoutCompat firstLayout,
            @NonNull LinearLayoutCompat secondLayout, @NonNull LinearLayout thirdLayout,
            @NonNull RelativeLayout fourthLayout, @NonNull RecyclerView playingList) {
        this.rootLayout = rootLayout;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.playingList = playingList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogListPlayingBinding bind(@NonNull View rootView) {
        // id carries the last id tried out of the labeled block. Example: with R.id.j3, R.id.p3,
        // R.id.Db and R.id.Sb found but R.id.eg absent, the break leaves id at R.id.eg and the
        // throw reports it; the views found earlier are dropped.
        int id;
        missingId: {
            id = R.id.j3;
            LinearLayoutCompat firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.p3;
            LinearLayoutCompat secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.Db;
            LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }

            id = R.id.Sb;
            // This RelativeLayout is a descendant found by id. The root RelativeLayout is never
            // searched for and comes straight from rootView.
            RelativeLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
            if (fourthLayout == null) {
                break missingId;
            }

            id = R.id.eg;
            RecyclerView playingList = ViewBindings.findChildViewById(rootView, id);
            if (playingList == null) {
                break missingId;
            }

            return new DialogListPlayingBinding((RelativeLayout) rootView, firstLayout, secondLayout, thirdLayout,
                    fourthLayout, playingList);
        }
        // getResourceName turns the numeric id into its resource name for the NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogListPlayingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogListPlayingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent true, parent must be non-null because addView is called on it. With
        // false, parent may be null and only shapes the root's layout params.
        View root = inflater.inflate(R.layout.O0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
