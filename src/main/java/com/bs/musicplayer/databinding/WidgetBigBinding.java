/*
 * Wraps a layout whose root is a RelativeLayout, holding four image views, an inner RelativeLayout
 * and two text views, reached either through inflate or through bind on an existing tree. Each
 * inflate path hands its root to bind, which resolves every child by id before constructing the
 * binding, so a binding exists only with all seven children present. The ids m9, o9, s9, C9, cl
 * and dm are shared with WidgetStandardBinding, but this layout uses vb where that one uses n9. As
 * a result, fields with the same ordinal name point at different ids in the two classes.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class WidgetBigBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView artistText;

  /**
   * Stores the views exactly as passed. The constructor does not check that they come from one
   * tree; bind is the path that supplies views all found under the same root.
   */
  public WidgetBigBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage, @NonNull ImageView fourthImage,
      @NonNull RelativeLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextView artistText) {
    this.rootLayout = rootLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.artistText = artistText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WidgetBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attach set to false, so it only shapes the root's
   * layout parameters; attaching happens afterwards through addView. With attachToParent true, a
   * null parent fails at that call.
   */
  @NonNull
  public static WidgetBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.o4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order m9, o9, s9, C9, vb, cl, dm. If all four images exist but vb does not,
   * the block is left with id equal to R.id.vb, and the exception reports only that name, even if
   * cl or dm are also absent.
   */
  @NonNull
  public static WidgetBigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.m9;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.o9;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.s9;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      // C9 fills fourthImage here but fifthImage in WidgetStandardBinding, and s9 is thirdImage
      // here but fourthImage there. Code that handles both widgets should match views by id, not
      // by field name.
      id = R.id.C9;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.vb;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cl;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dm;
      TextView artistText = ViewBindings.findChildViewById(rootView, id);
      if (artistText == null) {
        break missingId;
      }

      // The root is cast only once every child has been found. A root of another type surfaces as
      // ClassCastException, not as a missing-view error.
      return new WidgetBigBinding((RelativeLayout) rootView, firstImage, secondImage, thirdImage,
          fourthImage, contentLayout, titleText, artistText);
    }
    // getResourceName turns the int id held at the break into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
