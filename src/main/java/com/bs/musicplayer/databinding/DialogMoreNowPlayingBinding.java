/*
 * Collects eighteen child views of the R.layout.Q0 layout into final fields, plus its
 * RelativeLayout root: six container layouts, five ImageViews, an ImageFilterView, a LinearLayout,
 * another RelativeLayout, a LottieAnimationView, two TextViews and a plain View. inflate builds
 * the tree and calls bind, which looks up each id in a fixed order and stops at the first one that
 * is missing. The caller then gets either a binding with all nineteen references set or, if an id
 * is absent, a NullPointerException naming it.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bs.musicplayer.R;

public final class DialogMoreNowPlayingBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * firstLayout, secondLayout, thirdLayout, fifthLayout, sixthLayout and compatLayout all hold
     * descendants found by id. None of them is rootLayout, which is never looked up.
     */
    @NonNull
    public final RelativeLayout firstLayout;

    @NonNull
    public final RelativeLayout secondLayout;

    @NonNull
    public final RelativeLayout thirdLayout;

    @NonNull
    public final LinearLayoutCompat compatLayout;

    @NonNull
    public final RelativeLayout fifthLayout;

    @NonNull
    public final RelativeLayout sixthLayout;

    /**
     * The five ImageView fields accept any ImageView subclass at their ids, because the lookup
     * result is only cast to ImageView.
     */
    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final ImageView fifthIcon;

    @NonNull
    public final ImageFilterView artImage;

    @NonNull
    public final LinearLayout controlsLayout;

    @NonNull
    public final RelativeLayout progressLayout;

    /**
     * Typed as LottieAnimationView, so the Lottie library must be present for this class to load,
     * and the view at R.id.nc must be that type or a subclass.
     */
    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView artistText;

    /**
     * Typed as plain View, so any kind of view at R.id.wm satisfies this field; only its presence
     * is checked.
     */
    @NonNull
    public final View dividerView;

    /**
     * Arguments follow the same order as the fields, nineteen views in all. Since several share a
     * type, swapping two RelativeLayout or ImageView arguments still compiles but binds the wrong
     * views.
     */
    public DialogMoreNowPlayingBinding(@NonNull RelativeLayout rootLayout, @NonNull RelativeLayout firstLayout,
            @NonNull RelativeLayout secondLayout, @NonNull RelativeLayout thirdLayout,
            @NonNull LinearLayoutCompat compatLayout, @NonNull RelativeLayout fifthLayout,
            @NonNull RelativeLayout sixthLayout, @NonNull ImageView firstIcon,
            @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
            @NonNull ImageView fourthIcon, @NonNull ImageView fifthIcon,
            @NonNull ImageFilterView artImage, @NonNull LinearLayout controlsLayout,
            @NonNull RelativeLayout progressLayout, @NonNull LottieAnimationView animationView,
            @NonNull TextView titleText, @NonNull TextView artistText,
            @NonNull View dividerView) {
        this.rootLayout = rootLayout;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.compatLayout = compatLayout;
        this.fifthLayout = fifthLayout;
        this.sixthLayout = sixthLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.artImage = artImage;
        this.controlsLayout = controlsLayout;
        this.progressLayout = progressLayout;
        this.animationView = animationView;
        this.titleText = titleText;
        this.artistText = artistText;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogMoreNowPlayingBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so at any break it names the lookup that failed.
        // Example: if the first eleven lookups succeed and R.id.R8 returns null, id equals R.id.R8
        // and the six later ids are never searched.
        int id;
        missingId: {
            id = R.id.N2;
            RelativeLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.b3;
            RelativeLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.d3;
            RelativeLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }

            id = R.id.i3;
            LinearLayoutCompat compatLayout = ViewBindings.findChildViewById(rootView, id);
            if (compatLayout == null) {
                break missingId;
            }

            id = R.id.H3;
            RelativeLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
            if (fifthLayout == null) {
                break missingId;
            }

            id = R.id.I3;
            RelativeLayout sixthLayout = ViewBindings.findChildViewById(rootView, id);
            if (sixthLayout == null) {
                break missingId;
            }

            // The icon lookups begin here. Each assignment casts to ImageView, so a view of
            // another type at any of these ids throws ClassCastException rather than breaking out.
            id = R.id.W8;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.e9;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.g9;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = R.id.z9;
            ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }

            id = R.id.A9;
            ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fifthIcon == null) {
                break missingId;
            }

            id = R.id.R8;
            ImageFilterView artImage = ViewBindings.findChildViewById(rootView, id);
            if (artImage == null) {
                break missingId;
            }

            id = R.id.zb;
            LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
            if (controlsLayout == null) {
                break missingId;
            }

            id = R.id.kb;
            RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }

            id = R.id.nc;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.lk;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.Rk;
            TextView artistText = ViewBindings.findChildViewById(rootView, id);
            if (artistText == null) {
                break missingId;
            }

            // This last check passes for any view type. Once it succeeds every field has a value,
            // and the constructor below receives no null.
            id = R.id.wm;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all eighteen lookups succeed, so a
            // wrong root type shows up as ClassCastException even when every child exists.
            return new DialogMoreNowPlayingBinding((RelativeLayout) rootView, firstLayout, secondLayout, thirdLayout,
                    compatLayout, fifthLayout, sixthLayout, firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon,
                    artImage, controlsLayout, progressLayout, animationView, titleText, artistText, dividerView);
        }
        // Reached only through a break; the resource name of the failed id is appended to the
        // fixed message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogMoreNowPlayingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMoreNowPlayingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches, so root is this layout's own RelativeLayout even when a parent
        // is given; otherwise bind would be handed parent. addView requires parent to be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.Q0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
