/*
 * Wraps layout R.layout.W1, whose root is a LinearLayout, and keeps no child views, so bind only
 * checks the root for null and casts it. Both inflate methods end in bind, and getRoot and
 * getRootView return the same root.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bs.musicplayer.R;

public final class ItemFolderAdsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemFolderAdsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ItemFolderAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFolderAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.W1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFolderAdsBinding bind(@NonNull View rootView) {
    // This null check stands in for the id lookups other bindings do; its message names the
    // argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a LinearLayout.
    return new ItemFolderAdsBinding((LinearLayout) rootView);
  }
}
