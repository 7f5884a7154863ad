/*
 * Inflates R.layout.V0 and binds two text views and two button TextViews under a RelativeLayout
 * root. inflate always hands the new root to bind. bind looks up the four children in order and
 * builds the holder only when all are present; otherwise it throws NullPointerException with the
 * resource name of the first missing id.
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

public final class DialogSetRingtoneQuestionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView yesButton;

  @NonNull
  public final TextView noButton;

  public DialogSetRingtoneQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleView, @NonNull TextView messageView, @NonNull TextView yesButton,
      @NonNull TextView noButton) {
    // Only assigns the references. A caller using this constructor directly skips the checks that
    // bind performs.
    this.rootView = rootView;
    this.titleView = titleView;
    this.messageView = messageView;
    this.yesButton = yesButton;
    this.noButton = noButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetRingtoneQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetRingtoneQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the addView below does the attaching and fails on
    // a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.V0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetRingtoneQuestionBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment precedes its lookup so the labeled break leaves id at the failing entry.
    // A missing yesButton, for example, reports R.id.Lk even though titleView and messageView were
    // found.
    missingId: {
      id = R.id.oh;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.ph;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.Lk;
      TextView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.Mk;
      TextView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The RelativeLayout cast throws
      // ClassCastException if the root is of another type.
      return new DialogSetRingtoneQuestionBinding((RelativeLayout) rootView, titleView, messageView,
          yesButton, noButton);
    }
    // Converts the numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
