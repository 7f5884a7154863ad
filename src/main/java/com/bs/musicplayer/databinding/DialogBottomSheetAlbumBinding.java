/*
 * Holds typed references to eighteen child views of one inflated layout whose root is a
 * RelativeLayout. These are six icons, a cover image, two layouts, an options container, five
 * option rows, two texts and a divider. Both inflate methods create the view and hand it to bind,
 * which resolves every child in a fixed order and returns a binding only if all are found. On the
 * first child not found, bind stops and throws, naming that id's resource, so later children are
 * not searched. Each field is final and assigned once by the constructor.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class DialogBottomSheetAlbumBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final ImageView fifthIcon;

  @NonNull
  public final ImageView sixthIcon;

  @NonNull
  public final ImageFilterView coverImage;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout coverLayout;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final RelativeLayout firstOption;

  @NonNull
  public final RelativeLayout secondOption;

  @NonNull
  public final RelativeLayout thirdOption;

  @NonNull
  public final RelativeLayout fourthOption;

  @NonNull
  public final RelativeLayout fifthOption;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  public DialogBottomSheetAlbumBinding(@NonNull RelativeLayout rootView, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull ImageView fourthIcon,
      @NonNull ImageView fifthIcon, @NonNull ImageView sixthIcon, @NonNull ImageFilterView coverImage,
      @NonNull RelativeLayout headerLayout, @NonNull RelativeLayout coverLayout,
      @NonNull LinearLayout optionsLayout, @NonNull RelativeLayout firstOption,
      @NonNull RelativeLayout secondOption, @NonNull RelativeLayout thirdOption,
      @NonNull RelativeLayout fourthOption, @NonNull RelativeLayout fifthOption,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View divider) {
    // The constructor checks nothing; non-null fields rely on callers going through bind, which
    // finds every view first.
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.sixthIcon = sixthIcon;
    this.coverImage = coverImage;
    this.headerLayout = headerLayout;
    this.coverLayout = coverLayout;
    this.optionsLayout = optionsLayout;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
    this.fourthOption = fourthOption;
    this.fifthOption = fifthOption;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the new view gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root that bind needs, not the parent; the
    // parent, when present, still provides layout params.
    View root = inflater.inflate(R.layout.I0, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetAlbumBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives the eighteen lookups one shared exit: each stores its id first, and
    // any null breaks out with that id still set.
    missingId: {
      id = R.id.X8;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.c9;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.f9;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.p9;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.u9;
      ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthIcon == null) {
        break missingId;
      }

      id = R.id.B9;
      ImageView sixthIcon = ViewBindings.findChildViewById(rootView, id);
      if (sixthIcon == null) {
        break missingId;
      }

      // The cover image is checked only after all six icons are found, so a missing icon is
      // reported ahead of a missing cover.
      id = R.id.Q8;
      ImageFilterView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.Oa;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.Ra;
      RelativeLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.zb;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      // The five option rows are looked up in sequence; if fourthOption and fifthOption are both
      // missing, the message names only fourthOption's id.
      id = R.id.fb;
      RelativeLayout firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.hb;
      RelativeLayout secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.ib;
      RelativeLayout thirdOption = ViewBindings.findChildViewById(rootView, id);
      if (thirdOption == null) {
        break missingId;
      }

      id = R.id.jb;
      RelativeLayout fourthOption = ViewBindings.findChildViewById(rootView, id);
      if (fourthOption == null) {
        break missingId;
      }

      id = R.id.kb;
      RelativeLayout fifthOption = ViewBindings.findChildViewById(rootView, id);
      if (fifthOption == null) {
        break missingId;
      }

      id = R.id.kk;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.Qk;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.wm;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Every lookup succeeded; a root of another type fails this cast with ClassCastException.
      return new DialogBottomSheetAlbumBinding((RelativeLayout) rootView, firstIcon, secondIcon,
          thirdIcon, fourthIcon, fifthIcon, sixthIcon, coverImage, headerLayout, coverLayout,
          optionsLayout, firstOption, secondOption, thirdOption, fourthOption, fifthOption, titleText,
          subtitleText, divider);
    }
    // For example, if only divider is missing, all seventeen earlier lookups pass, id holds
    // divider's id here, and its resource name is placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
