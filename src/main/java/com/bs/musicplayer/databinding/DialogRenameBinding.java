/*
 * Inflates R.layout.U0 and binds its EditText and three TextViews, with the RelativeLayout root,
 * into one holder whose public final fields are fixed in the constructor. Both inflate overloads
 * end in bind. bind checks the children in a fixed order and either returns a complete holder or
 * throws NullPointerException naming the first absent id.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class DialogRenameBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView buttonView;

  public DialogRenameBinding(@NonNull RelativeLayout rootView, @NonNull EditText nameInput,
      @NonNull TextView titleView, @NonNull TextView messageView, @NonNull TextView buttonView) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.titleView = titleView;
    this.messageView = messageView;
    this.buttonView = buttonView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout params. Attachment
    // happens through the explicit addView, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.U0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order nameInput, titleView, messageView, buttonView. If nameInput is
    // found but titleView is not, id is left at R.id.Ik and the message names that entry.
    missingId: {
      id = R.id.X5;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.Ik;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.Jk;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.Kk;
      TextView buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Another root type throws
      // ClassCastException here rather than the missing-view error.
      return new DialogRenameBinding((RelativeLayout) rootView, nameInput, titleView, messageView,
          buttonView);
    }
    // Runs only after a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
