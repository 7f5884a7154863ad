/*
 * Binds a layout whose root is itself a TextView, with no children to find. inflate creates it
 * from R.layout.j4 and passes it to bind, which wraps it after a null check.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bs.musicplayer.R;

public final class SimpleSpinnerItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * Same object as rootView, exposed under a second name.
   */
  @NonNull
  public final TextView textView;

  public SimpleSpinnerItemBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the root {@link TextView} of this binding.
   */
  @NonNull
  public TextView getRootText() {
    return rootView;
  }

  @NonNull
  public static SimpleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params while false keeps root detached. The manual addView
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.j4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleSpinnerItemBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, and casting null would succeed. This check stops a
    // binding from being built with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException for a root that is not a TextView. Both fields then receive this
    // same reference.
    TextView textView = (TextView) rootView;

    return new SimpleSpinnerItemBinding((TextView) rootView, textView);
  }
}
