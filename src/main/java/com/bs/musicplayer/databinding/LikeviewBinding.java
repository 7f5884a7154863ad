/*
 * Binds a layout whose views are added straight into a given parent, giving typed access to a
 * CircleLikeView, a DotsView and an ImageView beneath it. inflate adds the layout's content to
 * parent and then binds parent itself, so getRoot returns the caller's ViewGroup rather than a new
 * view. bind checks the three ids in a fixed order and throws on the first one not found.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;
import com.bs.musicplayer.ui.view.like.CircleLikeView;
import com.bs.musicplayer.ui.view.like.DotsView;

import java.util.Objects;

public final class LikeviewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CircleLikeView likeView;

  @NonNull
  public final DotsView dotsView;

  @NonNull
  public final ImageView iconView;

  public LikeviewBinding(@NonNull View rootView, @NonNull CircleLikeView likeView,
      @NonNull DotsView dotsView, @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.likeView = likeView;
    this.dotsView = dotsView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeviewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails at once with the message "parent" rather than inflating with no parent to attach to or
    // bind.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent because parent is non-null. The layout's views
    // become parent's children, and the returned view is ignored.
    inflater.inflate(R.layout.s2, parent);
    return bind(parent);
  }

  @NonNull
  public static LikeviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // On a break, id holds the first id not found. For example, if R.id.s4 resolves but R.id.E5
    // does not, the exception names E5's resource.
    missingId: {
      id = R.id.s4;
      CircleLikeView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.E5;
      DotsView dotsView = ViewBindings.findChildViewById(rootView, id);
      if (dotsView == null) {
        break missingId;
      }

      id = R.id.f8;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View holding the three ids can be bound.
      return new LikeviewBinding(rootView, likeView, dotsView, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
