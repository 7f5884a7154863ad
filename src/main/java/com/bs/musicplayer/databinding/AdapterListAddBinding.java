/*
 * Binds the views of layout R.layout.Q, a RelativeLayout root with a LinearLayoutCompat container,
 * an ImageView icon, an ImageFilterView cover, two TextViews and a divider. inflate builds the
 * tree and attaches it if asked. bind checks the six children in a fixed order and either returns
 * the binding or throws, naming the first absent ID.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class AdapterListAddBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final ImageView icon;

  /**
   * cover is an ImageFilterView while icon is a plain ImageView. Each field type must match the
   * view found under its ID, or bind fails at that lookup with ClassCastException.
   */
  @NonNull
  public final ImageFilterView cover;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final View divider;

  public AdapterListAddBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayoutCompat container, @NonNull ImageView icon,
      @NonNull ImageFilterView cover, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull View divider) {
    this.root = root;
    this.container = container;
    this.icon = icon;
    this.cover = cover;
    this.title = title;
    this.subtitle = subtitle;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdapterListAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; the view joins parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.Q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListAddBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Worked case: container and icon are present but there is no view for R.id.C9. Then id is set
    // to R.id.C9, control leaves the block, and the message carries that ID's resource name.
    // Title, subtitle and divider are never searched.
    missingId: {
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, R.id.G3);
      if (container == null) {
        id = R.id.G3;
        break missingId;
      }
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.y9);
      if (icon == null) {
        id = R.id.y9;
        break missingId;
      }
      ImageFilterView cover = ViewBindings.findChildViewById(rootView, R.id.C9);
      if (cover == null) {
        id = R.id.C9;
        break missingId;
      }
      // The title comes from R.id.hl here, while AdapterLastAddedBinding reads its title from
      // R.id.cl. The subtitle shares R.id.dm with that binding.
      TextView title = ViewBindings.findChildViewById(rootView, R.id.hl);
      if (title == null) {
        id = R.id.hl;
        break missingId;
      }
      TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.dm);
      if (subtitle == null) {
        id = R.id.dm;
        break missingId;
      }
      View divider = ViewBindings.findChildViewById(rootView, R.id.Jm);
      if (divider == null) {
        id = R.id.Jm;
        break missingId;
      }
      return new AdapterListAddBinding((RelativeLayout) rootView, container, icon, cover, title,
          subtitle, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
