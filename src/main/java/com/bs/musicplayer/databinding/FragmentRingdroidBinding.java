/*
 * Holds typed references to the views of the fragment_ringdroid layout, so callers can reach the
 * waveform, both markers and their time fields, the transport and zoom buttons and the toolbar
 * without looking each one up again. Both inflate overloads build the view tree from the layout
 * and pass its root to bind. bind looks up each required child by id in a fixed order and calls
 * the constructor only when all of them are found. The first id that cannot be found stops the
 * search and is named in a NullPointerException. The fields are final, so a binding stays tied to
 * the one tree it was built from.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;
import com.bs.musicplayer.ringdroid.MarkerView;
import com.bs.musicplayer.ringdroid.WaveformView;

public final class FragmentRingdroidBinding implements ViewBinding {
  /**
   * getRoot and getRootLayout both return this view, and bind gets it by casting the root it
   * receives, so the layout's top element must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView rewindButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final MarkerView startMarker;

  /**
   * bind fills this from the id starttext, not start_text.
   */
  @NonNull
  public final EditText startText;

  @NonNull
  public final ImageView ffwdButton;

  /**
   * bind fills this from the id info.
   */
  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView elapsedText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView zoomInButton;

  @NonNull
  public final ImageView zoomOutButton;

  @NonNull
  public final MarkerView endMarker;

  /**
   * bind fills this from the id endtext, matching the spelling used for startText.
   */
  @NonNull
  public final EditText endText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WaveformView waveform;

  /**
   * Stores the given views as they are and does no lookup or null check of its own; bind is the
   * route that makes sure every argument was actually found.
   */
  public FragmentRingdroidBinding(@NonNull RelativeLayout rootLayout, @NonNull FrameLayout frame,
      @NonNull ImageView rewindButton, @NonNull ImageView playButton,
      @NonNull MarkerView startMarker, @NonNull EditText startText, @NonNull ImageView ffwdButton,
      @NonNull TextView infoText, @NonNull TextView elapsedText, @NonNull TextView durationText,
      @NonNull ImageView zoomInButton, @NonNull ImageView zoomOutButton,
      @NonNull MarkerView endMarker, @NonNull EditText endText, @NonNull Toolbar toolbar,
      @NonNull WaveformView waveform) {
    this.rootLayout = rootLayout;
    this.frame = frame;
    this.rewindButton = rewindButton;
    this.playButton = playButton;
    this.startMarker = startMarker;
    this.startText = startText;
    this.ffwdButton = ffwdButton;
    this.infoText = infoText;
    this.elapsedText = elapsedText;
    this.durationText = durationText;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
    this.endMarker = endMarker;
    this.endText = endText;
    this.toolbar = toolbar;
    this.waveform = waveform;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Returns the same object as getRoot, typed as RelativeLayout so callers can use its layout
   * methods without a cast.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so layout parameters are not fitted to any container and the caller
   * must attach getRoot itself.
   */
  @NonNull
  public static FragmentRingdroidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRingdroidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters suited to it, and
    // attaching is done by hand below; with attachToParent true the parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_ringdroid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRingdroidBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The labeled block is the single exit for every failed lookup: break skips the return and
    // lands at the throw, with id still holding the id that failed. For example, if start_marker
    // and endtext were both absent, the search stops at start_marker, only that name is reported,
    // and the later lookups never run.
    missingId: {
      id = R.id.frame;
      // Assigning to a typed local casts the found view, so a view of a different class under this
      // id fails with ClassCastException instead of the named NullPointerException.
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.rewind_button;
      ImageView rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.start_marker;
      MarkerView startMarker = ViewBindings.findChildViewById(rootView, id);
      if (startMarker == null) {
        break missingId;
      }

      id = R.id.starttext;
      EditText startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = R.id.ffwd_button;
      ImageView ffwdButton = ViewBindings.findChildViewById(rootView, id);
      if (ffwdButton == null) {
        break missingId;
      }

      id = R.id.info;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.elapsed_text;
      TextView elapsedText = ViewBindings.findChildViewById(rootView, id);
      if (elapsedText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.zoom_in_button;
      ImageView zoomInButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomInButton == null) {
        break missingId;
      }

      id = R.id.zoom_out_button;
      ImageView zoomOutButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutButton == null) {
        break missingId;
      }

      id = R.id.end_marker;
      MarkerView endMarker = ViewBindings.findChildViewById(rootView, id);
      if (endMarker == null) {
        break missingId;
      }

      id = R.id.endtext;
      EditText endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.waveform;
      WaveformView waveform = ViewBindings.findChildViewById(rootView, id);
      if (waveform == null) {
        break missingId;
      }

      // The lookups search below rootView, while rootView itself becomes the root field through
      // this cast.
      return new FragmentRingdroidBinding((RelativeLayout) rootView, frame, rewindButton,
          playButton, startMarker, startText, ffwdButton, infoText, elapsedText, durationText,
          zoomInButton, zoomOutButton, endMarker, endText, toolbar, waveform);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
