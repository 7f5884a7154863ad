/*
 * Binds layout R.layout.Y0 into one holder: an ImageView, a LinearLayout, a RelativeLayout
 * container, a HorizontalProgressWheelView and five TextViews under a RelativeLayout root. Both
 * inflate overloads build the tree and call bind. bind tries nine ids in order and either returns
 * a holder with every public final field set or throws NullPointerException naming the first id it
 * could not find.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;
import com.bs.musicplayer.ui.view.HorizontalProgressWheelView;

public final class DialogTimerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final RelativeLayout wheelContainer;

  /**
   * Typed as the custom HorizontalProgressWheelView. The assignment in bind casts the found view
   * to this class, so a view of another class under R.id.dh throws ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  public final HorizontalProgressWheelView progressWheel;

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

  /**
   * Plain field assignment with no checks. A caller building the holder directly must pass the
   * views that bind would find.
   */
  public DialogTimerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
      @NonNull LinearLayout buttonRow, @NonNull RelativeLayout wheelContainer,
      @NonNull HorizontalProgressWheelView progressWheel, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour,
      @NonNull TextView labelFive) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.buttonRow = buttonRow;
    this.wheelContainer = wheelContainer;
    this.progressWheel = progressWheel;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root keeps the layout params inflated from its own
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used so the inflater can create its layout params without attaching. The
    // explicit addView then attaches and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.Y0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the nine lookups, so the break leaves it at the first
    // failure. For example, if labelThree is missing, id is R.id.Xl and the seven views already
    // found are discarded.
    missingId: {
      id = R.id.i9;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.Pb;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.Sb;
      RelativeLayout wheelContainer = ViewBindings.findChildViewById(rootView, id);
      if (wheelContainer == null) {
        break missingId;
      }

      id = R.id.dh;
      HorizontalProgressWheelView progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.gl;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.Vl;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.Xl;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.bm;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.cm;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      // Every lookup succeeded; the RelativeLayout cast throws ClassCastException if the root is
      // of another type.
      return new DialogTimerBinding((RelativeLayout) rootView, iconView, buttonRow, wheelContainer,
          progressWheel, labelOne, labelTwo, labelThree, labelFour, labelFive);
    }
    // getResourceName gives the package:type/entry form of the failing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
