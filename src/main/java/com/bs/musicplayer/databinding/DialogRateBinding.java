/*
 * Binds the views of layout R.layout.S0 into one holder. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up five required children by id and stores them, with
 * the root, in public final fields that are set once in the constructor. bind either returns a
 * holder with every field filled or throws, so callers need no null checks on the fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class DialogRateBinding implements ViewBinding {
  /**
   * Root of the tree and the value getRoot returns. bind casts the view it receives to
   * RelativeLayout, so a layout with another root type fails there with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  public DialogRateBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayoutCompat contentLayout,
      @NonNull ImageView iconView, @NonNull LinearLayout linearLayout,
      @NonNull TextView titleView, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.linearLayout = linearLayout;
    this.titleView = titleView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent while
    // leaving attachment to the check below. attachToParent true needs a non-null parent, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.S0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves this block it still holds the first
    // missing id. For example, if titleView is absent, id is R.id.Ll and the three views already
    // found are dropped.
    missingId: {
      id = R.id.V2;
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.h9;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.Ob;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.Ll;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.Ml;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      return new DialogRateBinding((RelativeLayout) rootView, contentLayout, iconView, linearLayout,
          titleView, messageView);
    }
    // getResourceName turns the int id into its package:type/entry form so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
