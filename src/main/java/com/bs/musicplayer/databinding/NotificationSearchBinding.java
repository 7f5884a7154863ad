/*
 * Binds a layout that exposes only its LinearLayout root, with no child views to look up. inflate
 * creates the root from R.layout.R3 and passes it to bind, which wraps it after a null check.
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

public final class NotificationSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView_;

  public NotificationSearchBinding(@NonNull LinearLayout rootView_) {
    this.rootView_ = rootView_;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView_;
  }

  /**
   * Returns the root {@link LinearLayout} of this binding.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView_;
  }

  @NonNull
  public static NotificationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lends layout params to root without attaching it. The addView below then
    // needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.R3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSearchBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, and casting null succeeds. Without this
    // check, a binding with a null root could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is some other view type.
    return new NotificationSearchBinding((LinearLayout) rootView);
  }
}
