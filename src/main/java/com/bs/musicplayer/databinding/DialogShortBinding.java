/*
 * Binds layout R.layout.W0, whose RelativeLayout root holds two RelativeLayout containers and
 * seven TextViews, into one holder of public final fields. inflate creates the tree and always
 * finishes in bind. bind tries nine ids in a fixed order and throws NullPointerException naming
 * the first one not found, so a returned holder never has a null field.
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

public final class DialogShortBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  /**
   * Assigns each argument to its field as given. Nothing is checked here; only bind verifies that
   * the views exist.
   */
  public DialogShortBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout leftLayout,
      @NonNull RelativeLayout rightLayout, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive,
      @NonNull TextView labelSix, @NonNull TextView labelSeven) {
    this.rootView = rootView;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShortBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attach false lets the inflater derive layout params from it. The
    // explicit addView then attaches, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.W0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShortBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go leftLayout, rightLayout, then labelOne to labelSeven. Because id is reassigned
    // before each one, a missing labelFour leaves id at R.id.jl after six successful lookups.
    // R.id.Ul, R.id.em and R.id.gm are also the three ids DialogShortFolderBinding binds. Each
    // lookup searches only under the given rootView, so each binding resolves them within its own
    // tree.
    missingId: {
      id = R.id.Z2;
      RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.a3;
      RelativeLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.dl;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.fl;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.il;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.jl;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.Ul;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.em;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.gm;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      // All nine children were found; the cast requires the root itself to be a RelativeLayout or
      // it throws ClassCastException.
      return new DialogShortBinding((RelativeLayout) rootView, leftLayout, rightLayout, labelOne,
          labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven);
    }
    // The resource name of the failing id makes the NullPointerException message identify the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
