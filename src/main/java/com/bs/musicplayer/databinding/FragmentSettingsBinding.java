/*
 * Gives typed access to the twenty-two child views of the fragment_settings layout: the frame, the
 * options list, the icon, row and label for each option, an ad container, a volume SeekBar and a
 * title. The inflate overloads build the tree and hand its root to bind. bind looks up every child
 * in a fixed order, casting each one to its declared type, and then passes all of them to the
 * constructor in that same order. The first id that cannot be found ends the search and is named
 * in a NullPointerException, so a binding exists only when all children were found.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * bind obtains this by casting its root argument, so the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * bind fills this from the id frame_container, not frame.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayoutCompat optionsList;

  @NonNull
  public final ImageView themeIcon;

  @NonNull
  public final ImageView languageIcon;

  @NonNull
  public final ImageView dataIcon;

  @NonNull
  public final ImageView aboutIcon;

  /**
   * themeRow, shuffleRow and repeatRow are RelativeLayouts, while the language, data and about
   * rows are ConstraintLayouts. Each declared type must match the element class in the layout, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout themeRow;

  @NonNull
  public final ConstraintLayout languageRow;

  @NonNull
  public final ConstraintLayout dataRow;

  @NonNull
  public final ConstraintLayout aboutRow;

  @NonNull
  public final RelativeLayout shuffleRow;

  @NonNull
  public final RelativeLayout repeatRow;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * A SeekBar, so callers can read and set its progress directly.
   */
  @NonNull
  public final SeekBar volumeBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView themeLabel;

  @NonNull
  public final TextView languageLabel;

  @NonNull
  public final TextView dataLabel;

  @NonNull
  public final TextView aboutLabel;

  @NonNull
  public final TextView shuffleLabel;

  @NonNull
  public final TextView repeatLabel;

  @NonNull
  public final TextView volumeLabel;

  /**
   * Stores the arguments as given without checks. The seven trailing TextView labels share one
   * type, so two swapped arguments would still compile and quietly bind the wrong label; the order
   * must match the field list.
   */
  public FragmentSettingsBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout frame,
      @NonNull LinearLayoutCompat optionsList, @NonNull ImageView themeIcon,
      @NonNull ImageView languageIcon, @NonNull ImageView dataIcon, @NonNull ImageView aboutIcon,
      @NonNull RelativeLayout themeRow, @NonNull ConstraintLayout languageRow,
      @NonNull ConstraintLayout dataRow, @NonNull ConstraintLayout aboutRow,
      @NonNull RelativeLayout shuffleRow, @NonNull RelativeLayout repeatRow,
      @NonNull FrameLayout adContainer, @NonNull SeekBar volumeBar, @NonNull TextView titleText,
      @NonNull TextView themeLabel, @NonNull TextView languageLabel, @NonNull TextView dataLabel,
      @NonNull TextView aboutLabel, @NonNull TextView shuffleLabel, @NonNull TextView repeatLabel,
      @NonNull TextView volumeLabel) {
    this.rootLayout = rootLayout;
    this.frame = frame;
    this.optionsList = optionsList;
    this.themeIcon = themeIcon;
    this.languageIcon = languageIcon;
    this.dataIcon = dataIcon;
    this.aboutIcon = aboutIcon;
    this.themeRow = themeRow;
    this.languageRow = languageRow;
    this.dataRow = dataRow;
    this.aboutRow = aboutRow;
    this.shuffleRow = shuffleRow;
    this.repeatRow = repeatRow;
    this.adContainer = adContainer;
    this.volumeBar = volumeBar;
    this.titleText = titleText;
    this.themeLabel = themeLabel;
    this.languageLabel = languageLabel;
    this.dataLabel = dataLabel;
    this.aboutLabel = aboutLabel;
    this.shuffleLabel = shuffleLabel;
    this.repeatLabel = repeatLabel;
    this.volumeLabel = volumeLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the caller must attach getRoot to a container itself.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout parameters. Attaching is manual, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the throw, leaving id on the view that was
    // not found. For example, if volume_bar is absent, the message names volume_bar and none of
    // the labels after it are looked up.
    missingId: {
      id = R.id.frame_container;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.options_list;
      LinearLayoutCompat optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = R.id.theme_icon;
      ImageView themeIcon = ViewBindings.findChildViewById(rootView, id);
      if (themeIcon == null) {
        break missingId;
      }

      id = R.id.language_icon;
      ImageView languageIcon = ViewBindings.findChildViewById(rootView, id);
      if (languageIcon == null) {
        break missingId;
      }

      id = R.id.data_icon;
      ImageView dataIcon = ViewBindings.findChildViewById(rootView, id);
      if (dataIcon == null) {
        break missingId;
      }

      id = R.id.about_icon;
      ImageView aboutIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutIcon == null) {
        break missingId;
      }

      id = R.id.theme_row;
      // Assigning to a typed local casts the found view, so a theme_row element of another class
      // throws ClassCastException before the null check runs.
      RelativeLayout themeRow = ViewBindings.findChildViewById(rootView, id);
      if (themeRow == null) {
        break missingId;
      }

      id = R.id.language_row;
      ConstraintLayout languageRow = ViewBindings.findChildViewById(rootView, id);
      if (languageRow == null) {
        break missingId;
      }

      id = R.id.data_row;
      ConstraintLayout dataRow = ViewBindings.findChildViewById(rootView, id);
      if (dataRow == null) {
        break missingId;
      }

      id = R.id.about_row;
      ConstraintLayout aboutRow = ViewBindings.findChildViewById(rootView, id);
      if (aboutRow == null) {
        break missingId;
      }

      id = R.id.shuffle_row;
      RelativeLayout shuffleRow = ViewBindings.findChildViewById(rootView, id);
      if (shuffleRow == null) {
        break missingId;
      }

      id = R.id.repeat_row;
      RelativeLayout repeatRow = ViewBindings.findChildViewById(rootView, id);
      if (repeatRow == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.volume_bar;
      SeekBar volumeBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeBar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.theme_label;
      TextView themeLabel = ViewBindings.findChildViewById(rootView, id);
      if (themeLabel == null) {
        break missingId;
      }

      id = R.id.language_label;
      TextView languageLabel = ViewBindings.findChildViewById(rootView, id);
      if (languageLabel == null) {
        break missingId;
      }

      id = R.id.data_label;
      TextView dataLabel = ViewBindings.findChildViewById(rootView, id);
      if (dataLabel == null) {
        break missingId;
      }

      id = R.id.about_label;
      TextView aboutLabel = ViewBindings.findChildViewById(rootView, id);
      if (aboutLabel == null) {
        break missingId;
      }

      id = R.id.shuffle_label;
      TextView shuffleLabel = ViewBindings.findChildViewById(rootView, id);
      if (shuffleLabel == null) {
        break missingId;
      }

      id = R.id.repeat_label;
      TextView repeatLabel = ViewBindings.findChildViewById(rootView, id);
      if (repeatLabel == null) {
        break missingId;
      }

      id = R.id.volume_label;
      TextView volumeLabel = ViewBindings.findChildViewById(rootView, id);
      if (volumeLabel == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's parameters one for one, and the cast of
      // rootView is what becomes the root field.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, frame, optionsList, themeIcon,
          languageIcon, dataIcon, aboutIcon, themeRow, languageRow, dataRow, aboutRow, shuffleRow,
          repeatRow, adContainer, volumeBar, titleText, themeLabel, languageLabel, dataLabel,
          aboutLabel, shuffleLabel, repeatLabel, volumeLabel);
    }
    // getResourceName converts the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
