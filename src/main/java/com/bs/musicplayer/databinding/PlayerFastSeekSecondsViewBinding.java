/*
 * Binds a layout whose content is added into a caller-supplied parent. It exposes three
 * AppCompatImageViews, a LinearLayout and a TextView found under that parent. inflate attaches the
 * content to parent and then binds parent, so getRoot returns the caller's ViewGroup. bind checks
 * the five ids in order and throws, naming the first one not found.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class PlayerFastSeekSecondsViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Found by its own id under the root, unlike the container fields in the bindings whose root
   * serves as container.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconThree;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final TextView labelView;

  public PlayerFastSeekSecondsViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView iconOne, @NonNull AppCompatImageView iconTwo,
      @NonNull AppCompatImageView iconThree, @NonNull LinearLayout container,
      @NonNull TextView labelView) {
    this.rootView = rootView;
    this.container = container;
    this.iconOne = iconOne;
    this.iconThree = iconThree;
    this.iconTwo = iconTwo;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerFastSeekSecondsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the message "parent", since @NonNull is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent. The returned view is not used,
    // because the new children are found through parent.
    inflater.inflate(R.layout.f4, parent);
    return bind(parent);
  }

  @NonNull
  public static PlayerFastSeekSecondsViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Each lookup first stores its id, so a break reports the view that failed. For example, if
    // R.id.h8 and R.id.i8 resolve but R.id.j8 does not, the message names j8's resource.
    missingId: {
      id = R.id.h8;
      AppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.i8;
      AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.j8;
      AppCompatImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.Ij;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.Pl;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The root is kept as a plain View, so any ViewGroup holding these five ids can be bound.
      return new PlayerFastSeekSecondsViewBinding(rootView, iconOne, iconTwo, iconThree, container, labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
