/*
 * Binds the views of layout R.layout.N, a RelativeLayout root holding an ImageView, a TextView and
 * a plain View named divider. inflate creates the tree and attaches it if asked. bind then looks
 * up the three children in order and throws on the first one missing.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class AdapterGenresBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * Typed as plain View, so the lookup accepts a view of any class under this ID.
   */
  @NonNull
  public final View divider;

  public AdapterGenresBinding(@NonNull RelativeLayout root, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull View divider) {
    this.root = root;
    this.icon = icon;
    this.name = name;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdapterGenresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGenresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.N, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGenresBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The order of lookups decides which ID is reported: if both icon and name are absent, only
    // R.id.x8 appears in the message.
    missingId: {
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.x8);
      if (icon == null) {
        id = R.id.x8;
        break missingId;
      }
      TextView name = ViewBindings.findChildViewById(rootView, R.id.Tk);
      if (name == null) {
        id = R.id.Tk;
        break missingId;
      }
      View divider = ViewBindings.findChildViewById(rootView, R.id.xm);
      if (divider == null) {
        id = R.id.xm;
        break missingId;
      }
      // The root cast runs only after all three children are found, so a wrong root type shows up
      // after the lookups succeed.
      return new AdapterGenresBinding((RelativeLayout) rootView, icon, name, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
