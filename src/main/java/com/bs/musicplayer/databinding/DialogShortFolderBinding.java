/*
 * Inflates R.layout.X0 and binds three TextViews under a RelativeLayout root into one holder.
 * inflate passes the new root to bind, which returns the holder only when all three children exist
 * and otherwise throws NullPointerException naming the first missing id.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class DialogShortFolderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView actionView;

  public DialogShortFolderBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull TextView actionView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.actionView = actionView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShortFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShortFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView below attaches the root and requires parent
    // to be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.X0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShortFolderBinding bind(@NonNull View rootView) {
    int id;
    // These are the same ids DialogShortBinding uses for its last three labels, each searched for
    // only under this rootView. If titleView is found but subtitleView is not, id stays at R.id.em
    // and that name is reported.
    missingId: {
      id = R.id.Ul;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.em;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.gm;
      TextView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the root is of another type.
      return new DialogShortFolderBinding((RelativeLayout) rootView, titleView, subtitleView,
          actionView);
    }
    // Reached only by a break; id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
