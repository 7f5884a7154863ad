/*
 * Binds the views of layout R.layout.K, a RelativeLayout root holding one TextView. Either inflate
 * overload builds the view tree and passes it to bind, which checks the required child and builds
 * the binding. bind can also be called alone on a view that is already inflated.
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

public final class AdapterEqualizerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView label;

  public AdapterEqualizerBinding(@NonNull RelativeLayout root, @NonNull TextView label) {
    this.root = root;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdapterEqualizerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterEqualizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view. The add happens below only on request, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.K, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterEqualizerBinding bind(@NonNull View rootView) {
    TextView label = ViewBindings.findChildViewById(rootView, R.id.xk);
    // A missing child fails here with its resource name in the message, instead of leaving a null
    // field that would fail later.
    if (label == null) {
      String missingId = rootView.getResources().getResourceName(R.id.xk);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new AdapterEqualizerBinding((RelativeLayout) rootView, label);
  }
}
