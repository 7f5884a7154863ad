/*
 * Holds typed references to a ScrollView root and to the TextView and ImageView found under it, as
 * a ViewBinding. Either inflate overload builds the root from R.layout.h2 and hands it to bind.
 * bind looks up both children by id and throws before any binding exists if one is absent, so
 * every instance carries non-null views.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class LexadrawerBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView_;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  public LexadrawerBinding(@NonNull ScrollView rootView_, @NonNull TextView titleView,
      @NonNull ImageView iconView) {
    this.rootView_ = rootView_;
    this.titleView = titleView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView_;
  }

  /**
   * Returns the root {@link ScrollView} of this binding.
   */
  @NonNull
  public ScrollView getRootScrollView() {
    return rootView_;
  }

  @NonNull
  public static LexadrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, but a non-null parent still supplies layout
    // params for root. Attaching is then done by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.h2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LexadrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root-level layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LexadrawerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // id is set before each lookup so that, on a break, it names exactly the view that failed. For
    // example, if the title is found but not the icon, id is R.id.f8 when the block is left.
    missingId: {
      id = R.id.j5;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.f8;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ScrollView.
      return new LexadrawerBinding((ScrollView) rootView, titleView, iconView);
    }
    // getResourceName turns the int id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
