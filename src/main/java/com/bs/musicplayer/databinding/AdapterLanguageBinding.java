/*
 * Binds the views of layout R.layout.O, a RelativeLayout root with a RadioButton and a TextView.
 * bind looks them up in that order and throws NullPointerException naming the first absent ID. The
 * inflate overloads pass their freshly inflated root into bind.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class AdapterLanguageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView label;

  public AdapterLanguageBinding(@NonNull RelativeLayout root, @NonNull RadioButton radioButton,
      @NonNull TextView label) {
    this.root = root;
    this.radioButton = radioButton;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdapterLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. Attaching is a separate step, so the binding is
    // built from the same root either way.
    View root = inflater.inflate(R.layout.O, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLanguageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // If a view with R.id.zf exists but is not a RadioButton, the implicit cast from the generic
      // lookup throws ClassCastException instead of taking the missing-view path.
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, R.id.zf);
      if (radioButton == null) {
        id = R.id.zf;
        break missingId;
      }
      TextView label = ViewBindings.findChildViewById(rootView, R.id.yk);
      if (label == null) {
        id = R.id.yk;
        break missingId;
      }
      return new AdapterLanguageBinding((RelativeLayout) rootView, radioButton, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
