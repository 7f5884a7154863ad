/*
 * Wraps the R.layout.P0 layout in final fields: a RelativeLayout root with an ImageFilterView, a
 * nested RelativeLayout, a RecyclerView and a TextView. inflate builds the tree and passes it to
 * bind, which resolves four child ids in order and throws, naming the first one that is absent.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class DialogListPlaylistBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * ImageFilterView comes from the ConstraintLayout utils package, so that library must be on
     * the classpath for this binding to load.
     */
    @NonNull
    public final ImageFilterView coverImage;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final RecyclerView playlistList;

    @NonNull
    public final TextView emptyText;

    public DialogListPlaylistBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageFilterView coverImage,
            @NonNull RelativeLayout contentLayout, @NonNull RecyclerView playlistList,
            @NonNull TextView emptyText) {
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.contentLayout = contentLayout;
        this.playlistList = playlistList;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogListPlaylistBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run R.id.t8, R.id.Qa, R.id.fg and then R.id.ik, and the first null stops the
        // rest. Example: if R.id.Qa is missing, R.id.fg and R.id.ik are never searched and the
        // message names R.id.Qa.
        missingId: {
            id = R.id.t8;
            ImageFilterView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.Qa;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.fg;
            RecyclerView playlistList = ViewBindings.findChildViewById(rootView, id);
            if (playlistList == null) {
                break missingId;
            }

            id = R.id.ik;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // Reached only when all four lookups returned views. The root is then cast to
            // RelativeLayout, which throws ClassCastException for any other root type.
            return new DialogListPlaylistBinding((RelativeLayout) rootView, coverImage, contentLayout, playlistList,
                    emptyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogListPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogListPlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view as the layout's own root, which bind needs; an
        // attaching inflate would return parent instead.
        View root = inflater.inflate(R.layout.P0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
