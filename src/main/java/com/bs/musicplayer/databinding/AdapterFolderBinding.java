/*
 * Binds the views of layout R.layout.M, a RelativeLayout root with a LinearLayoutCompat, two
 * ImageViews and two TextViews. bind checks the five children in a fixed order and stops at the
 * first absent one, so one call reports at most one missing view. All fields are final and set
 * once in the constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class AdapterFolderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayoutCompat folderContainer;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView count;

  /**
   * The constructor does no checking; bind calls it only after every lookup has returned non-null.
   */
  public AdapterFolderBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayoutCompat folderContainer, @NonNull ImageView thumbnail,
      @NonNull ImageView menuIcon, @NonNull TextView name, @NonNull TextView count) {
    this.root = root;
    this.folderContainer = folderContainer;
    this.thumbnail = thumbnail;
    this.menuIcon = menuIcon;
    this.name = name;
    this.count = count;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdapterFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The view is added to parent by hand when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.M, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFolderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // findChildViewById is generic, so the type comes from this assignment. A view with this ID
      // that is not a LinearLayoutCompat throws ClassCastException here instead of taking the
      // missing-view path.
      LinearLayoutCompat folderContainer = ViewBindings.findChildViewById(rootView, R.id.p3);
      if (folderContainer == null) {
        id = R.id.p3;
        break missingId;
      }
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, R.id.w8);
      if (thumbnail == null) {
        id = R.id.w8;
        break missingId;
      }
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, R.id.A8);
      if (menuIcon == null) {
        id = R.id.A8;
        break missingId;
      }
      TextView name = ViewBindings.findChildViewById(rootView, R.id.qk);
      if (name == null) {
        id = R.id.qk;
        break missingId;
      }
      TextView count = ViewBindings.findChildViewById(rootView, R.id.Sk);
      if (count == null) {
        id = R.id.Sk;
        break missingId;
      }
      return new AdapterFolderBinding((RelativeLayout) rootView, folderContainer, thumbnail, menuIcon, name, count);
    }
    // Reached only through a break. getResourceName turns the stored ID into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
