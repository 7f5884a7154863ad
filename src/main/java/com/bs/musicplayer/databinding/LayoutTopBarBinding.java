/*
 * Binds R.layout.g2, whose LinearLayout root holds two LinearLayoutCompat containers and a
 * Typewriter view. inflate creates the tree, and bind resolves the three children by ID in order,
 * throwing on the first one absent. A returned binding therefore always has all four fields set.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;
import com.bs.musicplayer.ui.view.Typewriter;

public final class LayoutTopBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat firstLayout;

  @NonNull
  public final LinearLayoutCompat secondLayout;

  /**
   * Declared with the Typewriter type; if the view under R.id.Ol has a different class, bind fails
   * with ClassCastException at the assignment rather than with the missing-ID error.
   */
  @NonNull
  public final Typewriter typewriter;

  public LayoutTopBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayoutCompat firstLayout,
      @NonNull LinearLayoutCompat secondLayout, @NonNull Typewriter typewriter) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.typewriter = typewriter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and never attaches; the caller adds the root to a hierarchy later.
   */
  @NonNull
  public static LayoutTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.g2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one is reported by its ID.
    int id;
    // The order is firstLayout (q3), secondLayout (F3), then typewriter (Ol); for example, if both
    // layouts exist but the typewriter does not, the message reports R.id.Ol.
    missingId: {
      id = R.id.q3;
      LinearLayoutCompat firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.F3;
      LinearLayoutCompat secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.Ol;
      Typewriter typewriter = ViewBindings.findChildViewById(rootView, id);
      if (typewriter == null) {
        break missingId;
      }

      // All three children were found; a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new LayoutTopBarBinding((LinearLayout) rootView, firstLayout, secondLayout, typewriter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
