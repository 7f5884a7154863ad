/*
 * Gives typed access to the views of one inflated layout, so callers need no id lookups of their
 * own. A caller either passes an already inflated view to bind, or calls an inflate overload,
 * which inflates R.layout.q1 and hands the root to bind. bind finds twenty-two required
 * descendants by id in a fixed order and stops at the first one that is absent. If all are
 * present, it passes them to the constructor, which stores each in a public final field next to
 * the root.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;
import com.bs.musicplayer.equalizer.VerticalSeekbarCustom;
import com.bs.musicplayer.ui.view.CircularSeekBar;

/**
 * Once bind returns, no field is null, and none can be reassigned, so the binding keeps pointing
 * at the same view tree for its whole life.
 */
public final class FragmentEqualizerBinding implements ViewBinding {
  /**
   * This is the same object bind was given, cast to ConstraintLayout, so the layout's top-level
   * element must be of that type or bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final LinearLayoutCompat layoutCompatFirst;

  @NonNull
  public final LinearLayoutCompat layoutCompatSecond;

  @NonNull
  public final FrameLayout frameBottom;

  @NonNull
  public final LinearLayout linearFirst;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout linearSecond;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The binding only holds these custom seek bars and the two CircularSeekBar fields; it sets no
   * listener, range or value on them.
   */
  @NonNull
  public final VerticalSeekbarCustom bandSeekBar1;

  @NonNull
  public final VerticalSeekbarCustom bandSeekBar2;

  @NonNull
  public final VerticalSeekbarCustom bandSeekBar3;

  @NonNull
  public final CircularSeekBar knobSeekBar1;

  @NonNull
  public final VerticalSeekbarCustom bandSeekBar4;

  @NonNull
  public final VerticalSeekbarCustom bandSeekBar5;

  @NonNull
  public final CircularSeekBar knobSeekBar2;

  @NonNull
  public final TextView bandText1;

  @NonNull
  public final TextView bandText2;

  @NonNull
  public final TextView bandText3;

  @NonNull
  public final TextView bandText4;

  @NonNull
  public final TextView bandText5;

  /**
   * The parameters follow the order in which bind finds the views, with knobSeekBar1 placed
   * between bandSeekBar3 and bandSeekBar4. Many parameters share a type (five
   * VerticalSeekbarCustom, six TextView), so the compiler cannot catch two arguments swapped in
   * the call from bind. A new view must go in at the same position in both places.
   */
  public FragmentEqualizerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameTop,
      @NonNull LinearLayoutCompat layoutCompatFirst, @NonNull LinearLayoutCompat layoutCompatSecond,
      @NonNull FrameLayout frameBottom,
      @NonNull LinearLayout linearFirst, @NonNull TextView titleText, @NonNull ImageView iconView,
      @NonNull LinearLayout linearSecond, @NonNull RelativeLayout relativeContainer,
      @NonNull RecyclerView recyclerView,
      @NonNull VerticalSeekbarCustom bandSeekBar1, @NonNull VerticalSeekbarCustom bandSeekBar2,
      @NonNull VerticalSeekbarCustom bandSeekBar3, @NonNull CircularSeekBar knobSeekBar1,
      @NonNull VerticalSeekbarCustom bandSeekBar4, @NonNull VerticalSeekbarCustom bandSeekBar5,
      @NonNull CircularSeekBar knobSeekBar2, @NonNull TextView bandText1, @NonNull TextView bandText2,
      @NonNull TextView bandText3, @NonNull TextView bandText4, @NonNull TextView bandText5) {
    this.rootView = rootView;
    this.frameTop = frameTop;
    this.layoutCompatFirst = layoutCompatFirst;
    this.layoutCompatSecond = layoutCompatSecond;
    this.frameBottom = frameBottom;
    this.linearFirst = linearFirst;
    this.titleText = titleText;
    this.iconView = iconView;
    this.linearSecond = linearSecond;
    this.relativeContainer = relativeContainer;
    this.recyclerView = recyclerView;
    this.bandSeekBar1 = bandSeekBar1;
    this.bandSeekBar2 = bandSeekBar2;
    this.bandSeekBar3 = bandSeekBar3;
    this.knobSeekBar1 = knobSeekBar1;
    this.bandSeekBar4 = bandSeekBar4;
    this.bandSeekBar5 = bandSeekBar5;
    this.knobSeekBar2 = knobSeekBar2;
    this.bandText1 = bandText1;
    this.bandText2 = bandText2;
    this.bandText3 = bandText3;
    this.bandText4 = bandText4;
    this.bandText5 = bandText5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEqualizerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEqualizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so parent only supplies layout params and the inflater returns the
    // layout's own root. With true, the inflater would return parent, and bind would search the
    // wrong tree.
    View root = inflater.inflate(R.layout.q1, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEqualizerBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id is named when several views are missing at
      // once; only the first failure in this sequence is reported.
      id = R.id.O0;
      // findChildViewById searches below rootView, not rootView itself. The generic result is cast
      // to the declared type when assigned, so a view of another class under this id throws
      // ClassCastException instead of leaving the block.
      FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = R.id.Q2;
      LinearLayoutCompat layoutCompatFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompatFirst == null) {
        break missingId;
      }

      id = R.id.M3;
      LinearLayoutCompat layoutCompatSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompatSecond == null) {
        break missingId;
      }

      id = R.id.k6;
      FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
      if (frameBottom == null) {
        break missingId;
      }

      id = R.id.l6;
      LinearLayout linearFirst = ViewBindings.findChildViewById(rootView, id);
      if (linearFirst == null) {
        break missingId;
      }

      id = R.id.m6;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.J9;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.Na;
      LinearLayout linearSecond = ViewBindings.findChildViewById(rootView, id);
      if (linearSecond == null) {
        break missingId;
      }

      id = R.id.Sb;
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = R.id.bg;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.Yg;
      VerticalSeekbarCustom bandSeekBar1 = ViewBindings.findChildViewById(rootView, id);
      if (bandSeekBar1 == null) {
        break missingId;
      }

      id = R.id.Zg;
      VerticalSeekbarCustom bandSeekBar2 = ViewBindings.findChildViewById(rootView, id);
      if (bandSeekBar2 == null) {
        break missingId;
      }

      id = R.id.ah;
      VerticalSeekbarCustom bandSeekBar3 = ViewBindings.findChildViewById(rootView, id);
      if (bandSeekBar3 == null) {
        break missingId;
      }

      id = R.id.eh;
      CircularSeekBar knobSeekBar1 = ViewBindings.findChildViewById(rootView, id);
      if (knobSeekBar1 == null) {
        break missingId;
      }

      id = R.id.bh;
      VerticalSeekbarCustom bandSeekBar4 = ViewBindings.findChildViewById(rootView, id);
      if (bandSeekBar4 == null) {
        break missingId;
      }

      id = R.id.ch;
      VerticalSeekbarCustom bandSeekBar5 = ViewBindings.findChildViewById(rootView, id);
      if (bandSeekBar5 == null) {
        break missingId;
      }

      id = R.id.fh;
      CircularSeekBar knobSeekBar2 = ViewBindings.findChildViewById(rootView, id);
      if (knobSeekBar2 == null) {
        break missingId;
      }

      id = R.id.Xi;
      TextView bandText1 = ViewBindings.findChildViewById(rootView, id);
      if (bandText1 == null) {
        break missingId;
      }

      id = R.id.Yi;
      TextView bandText2 = ViewBindings.findChildViewById(rootView, id);
      if (bandText2 == null) {
        break missingId;
      }

      id = R.id.Zi;
      TextView bandText3 = ViewBindings.findChildViewById(rootView, id);
      if (bandText3 == null) {
        break missingId;
      }

      id = R.id.aj;
      TextView bandText4 = ViewBindings.findChildViewById(rootView, id);
      if (bandText4 == null) {
        break missingId;
      }

      id = R.id.bj;
      TextView bandText5 = ViewBindings.findChildViewById(rootView, id);
      if (bandText5 == null) {
        break missingId;
      }

      // This is reached only after all twenty-two lookups find a view; the cast of rootView is
      // where a root of the wrong type fails.
      return new FragmentEqualizerBinding((ConstraintLayout) rootView, frameTop, layoutCompatFirst,
          layoutCompatSecond, frameBottom, linearFirst, titleText, iconView,
          linearSecond, relativeContainer, recyclerView, bandSeekBar1, bandSeekBar2, bandSeekBar3,
          knobSeekBar1, bandSeekBar4, bandSeekBar5, knobSeekBar2, bandText1, bandText2, bandText3,
          bandText4, bandText5);
    }
    // getResourceName turns the id left by the first failed lookup into a package:type/entry name
    // for the message, and throws Resources.NotFoundException instead if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so a caller catching only layout or cast
    // errors will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
