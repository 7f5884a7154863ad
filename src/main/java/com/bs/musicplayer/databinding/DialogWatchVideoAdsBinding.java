/*
 * Binds layout R.layout.a1, whose root is a ConstraintLayout rather than a RelativeLayout. Its
 * children are an ImageView, a LinearLayout and three TextViews, held in public final fields.
 * inflate builds the tree and hands the root to bind, which looks up the five children in order.
 * It returns the holder only when all are present and otherwise throws NullPointerException naming
 * the first missing id.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class DialogWatchVideoAdsBinding implements ViewBinding {
  /**
   * getRoot returns this field. bind casts the given root to ConstraintLayout, so inflating a
   * different root type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView actionView;

  public DialogWatchVideoAdsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconView, @NonNull LinearLayout buttonLayout,
      @NonNull TextView titleView, @NonNull TextView messageView, @NonNull TextView actionView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.buttonLayout = buttonLayout;
    this.titleView = titleView;
    this.messageView = messageView;
    this.actionView = actionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWatchVideoAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWatchVideoAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout params without attaching. The explicit addView
    // below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.a1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWatchVideoAdsBinding bind(@NonNull View rootView) {
    int id;
    // R.id.V2 is the id DialogRateBinding binds as a LinearLayoutCompat. Here the assignment casts
    // the view found under it to ImageView, so this layout must put an ImageView there or a
    // ClassCastException follows.
    missingId: {
      id = R.id.V2;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.Q3;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // If the lookup by R.id.kl fails, id already holds that value when the break jumps out, so
      // kl is the name reported.
      id = R.id.kl;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.dm;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.im;
      TextView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      // Reached only when all five children were found, so no field is null.
      return new DialogWatchVideoAdsBinding((ConstraintLayout) rootView, iconView, buttonLayout,
          titleView, messageView, actionView);
    }
    // Converts the failing numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
