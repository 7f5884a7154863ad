/*
 * Gathers typed references to the thirty views of a ConstraintLayout-rooted layout. The views are
 * images, LinearLayouts, a nested ConstraintLayout, an AppCompatSeekBar, two VerticalSeekBars, two
 * VerticalSeekBarWrappers, TextViews, two plain Views and a YouTubePlayerView. inflate builds the
 * tree from R.layout.G and hands the root to bind, which looks up twenty-nine children one at a
 * time and stops at the first missing id to throw an exception naming it. Every view is required,
 * so any layout variant that lacks one of them cannot be bound. All fields are final and set once
 * by the constructor.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;
import com.bs.musicplayer.ui.view.VerticalSeekBar;
import com.bs.musicplayer.ui.view.VerticalSeekBarWrapper;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class ActivityTuberVideoBinding implements ViewBinding {
  /**
   * This is the root view itself, returned by getRoot; bind casts it from rootView instead of
   * looking it up.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The androidx Group is looked up by id like any ordinary child and is just as required.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final ImageView sixthImage;

  @NonNull
  public final ImageView seventhImage;

  @NonNull
  public final ImageView eighthImage;

  @NonNull
  public final ImageView ninthImage;

  @NonNull
  public final ImageView tenthImage;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final LinearLayout fifthLayout;

  @NonNull
  public final ConstraintLayout controlLayout;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final VerticalSeekBar verticalSeekBar;

  @NonNull
  public final VerticalSeekBar secondVerticalSeekBar;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final View lineView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final VerticalSeekBarWrapper leftWrapper;

  @NonNull
  public final VerticalSeekBarWrapper rightWrapper;

  @NonNull
  public final YouTubePlayerView playerView;

  /**
   * The parameters are positional and many share a type, such as the ten ImageViews in a row, so
   * swapped arguments still compile; bind passes them in field order.
   */
  public ActivityTuberVideoBinding(@NonNull ConstraintLayout rootLayout, @NonNull Group group,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull ImageView fourthImage, @NonNull ImageView fifthImage, @NonNull ImageView sixthImage,
      @NonNull ImageView seventhImage, @NonNull ImageView eighthImage, @NonNull ImageView ninthImage,
      @NonNull ImageView tenthImage, @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull LinearLayout thirdLayout, @NonNull LinearLayout fourthLayout, @NonNull LinearLayout fifthLayout,
      @NonNull ConstraintLayout controlLayout, @NonNull AppCompatSeekBar seekBar,
      @NonNull VerticalSeekBar verticalSeekBar, @NonNull VerticalSeekBar secondVerticalSeekBar,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull View lineView, @NonNull View dividerView,
      @NonNull VerticalSeekBarWrapper leftWrapper, @NonNull VerticalSeekBarWrapper rightWrapper,
      @NonNull YouTubePlayerView playerView) {
    this.rootLayout = rootLayout;
    this.group = group;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.sixthImage = sixthImage;
    this.seventhImage = seventhImage;
    this.eighthImage = eighthImage;
    this.ninthImage = ninthImage;
    this.tenthImage = tenthImage;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.controlLayout = controlLayout;
    this.seekBar = seekBar;
    this.verticalSeekBar = verticalSeekBar;
    this.secondVerticalSeekBar = secondVerticalSeekBar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.lineView = lineView;
    this.dividerView = dividerView;
    this.leftWrapper = leftWrapper;
    this.rightWrapper = rightWrapper;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityTuberVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // This calls the three-argument form with no parent and no attaching, which leaves the root
    // detached and without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTuberVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; addView below does that only when asked,
    // and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.G, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The twenty-nine lookups run in field order, and that order decides which id the exception
   * reports when several views are missing.
   */
  @NonNull
  public static ActivityTuberVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // If the group is absent, id still holds R.id.N4 at the break, so that entry's name is the
      // one reported.
      id = R.id.N4;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.fa;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.ha;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.ja;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.ma;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      // Worked case: if the first four images resolve but this one does not, id is R.id.pa when
      // the block is left, so the message names that entry and no later view is searched.
      id = R.id.pa;
      ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = R.id.qa;
      ImageView sixthImage = ViewBindings.findChildViewById(rootView, id);
      if (sixthImage == null) {
        break missingId;
      }

      id = R.id.ra;
      ImageView seventhImage = ViewBindings.findChildViewById(rootView, id);
      if (seventhImage == null) {
        break missingId;
      }

      id = R.id.sa;
      ImageView eighthImage = ViewBindings.findChildViewById(rootView, id);
      if (eighthImage == null) {
        break missingId;
      }

      id = R.id.va;
      ImageView ninthImage = ViewBindings.findChildViewById(rootView, id);
      if (ninthImage == null) {
        break missingId;
      }

      id = R.id.za;
      ImageView tenthImage = ViewBindings.findChildViewById(rootView, id);
      if (tenthImage == null) {
        break missingId;
      }

      // The LinearLayout lookups follow the ten images, so a missing image stops bind before any
      // layout is searched.
      id = R.id.Db;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.ic;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.bd;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.cd;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.fd;
      LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      // This nested ConstraintLayout is found by id; only the root is cast directly from rootView.
      id = R.id.hd;
      ConstraintLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.vf;
      // The result is cast to AppCompatSeekBar on assignment, so a view of an unrelated class
      // under this id throws ClassCastException here instead of giving null.
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.hh;
      // The two VerticalSeekBars have different ids and are checked independently; each one must
      // resolve.
      VerticalSeekBar verticalSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (verticalSeekBar == null) {
        break missingId;
      }

      id = R.id.kh;
      VerticalSeekBar secondVerticalSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (secondVerticalSeekBar == null) {
        break missingId;
      }

      // The four TextViews are looked up in this order, so when several are missing, the first of
      // them in this order is the one named.
      id = R.id.jj;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.pl;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.Wl;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.vm;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.Am;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.Fm;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.Hm;
      // The wrappers are found by their own ids; bind does not check whether a seek bar sits
      // inside a wrapper.
      VerticalSeekBarWrapper leftWrapper = ViewBindings.findChildViewById(rootView, id);
      if (leftWrapper == null) {
        break missingId;
      }

      id = R.id.Im;
      VerticalSeekBarWrapper rightWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rightWrapper == null) {
        break missingId;
      }

      id = R.id.on;
      // This is the last lookup; reaching the return means all twenty-nine children were found.
      YouTubePlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly, because
      // same-typed neighbours would be swapped silently.
      return new ActivityTuberVideoBinding((ConstraintLayout) rootView, group, firstImage, secondImage,
          thirdImage, fourthImage, fifthImage, sixthImage, seventhImage, eighthImage, ninthImage,
          tenthImage, firstLayout, secondLayout, thirdLayout, fourthLayout, fifthLayout, controlLayout,
          seekBar, verticalSeekBar, secondVerticalSeekBar, firstText, secondText, thirdText, fourthText,
          lineView, dividerView, leftWrapper, rightWrapper, playerView);
    }
    // This line is reached only through a break, so id is the id whose lookup returned null, which
    // is the first failing one in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of inflate or bind get either a complete
    // binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
