/*
 * Holds typed references to the 51 views of one inflated layout plus its ConstraintLayout root, so
 * callers can reach each control without their own findViewById calls. Either inflate overload
 * builds the view tree from R.layout.C and hands the root to bind. bind looks up every view by ID
 * in a fixed order and passes them all to the constructor. Construction succeeds only when every
 * lookup finds its view; the first lookup that comes back null stops the search and becomes a
 * NullPointerException naming that ID. The fields are final and set once, so a binding stays tied
 * to the tree it was built from.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.bs.musicplayer.player.playback.ExpandableSurfaceView;
import com.bs.musicplayer.ui.view.PlayerFastSeekOverlay;
import com.bs.musicplayer.ui.view.VerticalSeekBar;
import com.bs.musicplayer.ui.view.VerticalSeekBarWrapper;

/**
 * Each public field is the view found under one R.id value. Callers read the fields directly; the
 * class itself adds no listeners or state beyond these references.
 */
public final class ActivityDemoYoutubeBinding implements ViewBinding {
  /**
   * This is the same object passed to bind as rootView, cast rather than looked up by ID. It is
   * therefore the one field that can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView artistText;

  /**
   * A ConstraintLayout Group draws nothing itself. Visibility or elevation set on it is applied to
   * the views it references in the layout, so toggling it changes several controls at once.
   */
  @NonNull
  public final Group controlsGroup;

  @NonNull
  public final PlayerFastSeekOverlay fastSeekOverlay;

  @NonNull
  public final ImageView prevButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView shuffleButton;

  @NonNull
  public final ImageView repeatButton;

  @NonNull
  public final ImageView favoriteButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView forwardButton;

  @NonNull
  public final ImageView volumeIcon;

  @NonNull
  public final ImageView brightnessIcon;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final ImageView rotateIcon;

  @NonNull
  public final ImageView fullscreenIcon;

  @NonNull
  public final ImageView castIcon;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ConstraintLayout bottomControls;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final LinearLayout seekPanel;

  @NonNull
  public final ConstraintLayout overlayLayout;

  @NonNull
  public final TextView elapsedText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FrameLayout playerFrame;

  /**
   * The volume and brightness bars are typed VerticalSeekBar while the progress bar is a plain
   * AppCompatSeekBar. Each field keeps the exact class bind checked, so callers need no cast to
   * use the subclass API.
   */
  @NonNull
  public final VerticalSeekBar volumeSeekBar;

  @NonNull
  public final AppCompatSeekBar progressSeekBar;

  @NonNull
  public final VerticalSeekBar brightnessSeekBar;

  @NonNull
  public final ExpandableSurfaceView videoSurface;

  @NonNull
  public final LinearLayout infoPanel;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView qualityText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView channelText;

  @NonNull
  public final TextView viewsText;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View touchArea;

  @NonNull
  public final View gestureArea;

  /**
   * The wrappers are looked up under their own IDs, separate from the seek bars they are named
   * after. Both the wrapper and its bar must exist for bind to succeed.
   */
  @NonNull
  public final VerticalSeekBarWrapper volumeWrapper;

  @NonNull
  public final VerticalSeekBarWrapper brightnessWrapper;

  public ActivityDemoYoutubeBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView titleText, @NonNull TextView artistText, @NonNull Group controlsGroup,
      @NonNull PlayerFastSeekOverlay fastSeekOverlay, @NonNull ImageView prevButton,
      @NonNull ImageView playButton, @NonNull ImageView nextButton,
      @NonNull ImageView shuffleButton, @NonNull ImageView repeatButton,
      @NonNull ImageView favoriteButton, @NonNull ImageView moreButton,
      @NonNull ImageView closeButton, @NonNull ImageView backButton,
      @NonNull ImageView forwardButton, @NonNull ImageView volumeIcon,
      @NonNull ImageView brightnessIcon, @NonNull ImageView lockIcon, @NonNull ImageView rotateIcon,
      @NonNull ImageView fullscreenIcon, @NonNull ImageView castIcon, @NonNull LinearLayout topBar,
      @NonNull FrameLayout contentFrame, @NonNull ConstraintLayout bottomControls,
      @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel,
      @NonNull LinearLayout seekPanel, @NonNull ConstraintLayout overlayLayout,
      @NonNull TextView elapsedText, @NonNull TextView durationText,
      @NonNull ImageView thumbnailImage, @NonNull TextView titleLabel, @NonNull View dividerView,
      @NonNull LinearLayout bottomBar, @NonNull FrameLayout playerFrame,
      @NonNull VerticalSeekBar volumeSeekBar, @NonNull AppCompatSeekBar progressSeekBar,
      @NonNull VerticalSeekBar brightnessSeekBar, @NonNull ExpandableSurfaceView videoSurface,
      @NonNull LinearLayout infoPanel, @NonNull TextView speedText, @NonNull TextView qualityText,
      @NonNull TextView subtitleText, @NonNull TextView statusText, @NonNull TextView channelText,
      @NonNull TextView viewsText, @NonNull LinearLayout actionBar, @NonNull TextView hintText,
      @NonNull View touchArea, @NonNull View gestureArea,
      @NonNull VerticalSeekBarWrapper volumeWrapper,
      @NonNull VerticalSeekBarWrapper brightnessWrapper) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.artistText = artistText;
    this.controlsGroup = controlsGroup;
    this.fastSeekOverlay = fastSeekOverlay;
    this.prevButton = prevButton;
    this.playButton = playButton;
    this.nextButton = nextButton;
    this.shuffleButton = shuffleButton;
    this.repeatButton = repeatButton;
    this.favoriteButton = favoriteButton;
    this.moreButton = moreButton;
    this.closeButton = closeButton;
    this.backButton = backButton;
    this.forwardButton = forwardButton;
    this.volumeIcon = volumeIcon;
    this.brightnessIcon = brightnessIcon;
    this.lockIcon = lockIcon;
    this.rotateIcon = rotateIcon;
    this.fullscreenIcon = fullscreenIcon;
    this.castIcon = castIcon;
    this.topBar = topBar;
    this.contentFrame = contentFrame;
    this.bottomControls = bottomControls;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.seekPanel = seekPanel;
    this.overlayLayout = overlayLayout;
    this.elapsedText = elapsedText;
    this.durationText = durationText;
    this.thumbnailImage = thumbnailImage;
    this.titleLabel = titleLabel;
    this.dividerView = dividerView;
    this.bottomBar = bottomBar;
    this.playerFrame = playerFrame;
    this.volumeSeekBar = volumeSeekBar;
    this.progressSeekBar = progressSeekBar;
    this.brightnessSeekBar = brightnessSeekBar;
    this.videoSurface = videoSurface;
    this.infoPanel = infoPanel;
    this.speedText = speedText;
    this.qualityText = qualityText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
    this.channelText = channelText;
    this.viewsText = viewsText;
    this.actionBar = actionBar;
    this.hintText = hintText;
    this.touchArea = touchArea;
    this.gestureArea = gestureArea;
    this.volumeWrapper = volumeWrapper;
    this.brightnessWrapper = brightnessWrapper;
  }

  /**
   * This narrows ViewBinding's View return type to ConstraintLayout. The root can then go straight
   * to setContentView or be used with constraint APIs without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * This overload passes no parent and does not attach. The root therefore gets no LayoutParams
   * from a parent; the container that later receives it, such as setContentView, must supply them.
   */
  @NonNull
  public static ActivityDemoYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it to build LayoutParams for the root. Attaching is
   * then done by hand with addView. When attachToParent is true, parent must be non-null, since
   * addView is called on it directly.
   */
  @NonNull
  public static ActivityDemoYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here matters. LayoutInflater.inflate returns the parent instead of the new root
    // when asked to attach, and bind needs the layout's own root to cast and search.
    View root = inflater.inflate(R.layout.C, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast when the binding is built throws
   * ClassCastException. All 51 child IDs must resolve under it, or a NullPointerException is
   * thrown. Nothing is cached: each call searches the tree again and returns a new binding.
   */
  @NonNull
  public static ActivityDemoYoutubeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Every break leaves this labeled block and skips the return, landing on the exception code
    // below it. Because id is reassigned just before each lookup, it still holds the ID that
    // failed. For example, if titleText and artistText are found but the Group lookup returns
    // null, id remains R.id.N4, and the message names that resource.
    missingId: {
      id = R.id.w3;
      // findChildViewById is generic, so the cast to TextView happens at this assignment. A view
      // that exists under this ID but has another class throws ClassCastException here rather than
      // being reported as missing.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.F3;
      TextView artistText = ViewBindings.findChildViewById(rootView, id);
      if (artistText == null) {
        break missingId;
      }

      id = R.id.N4;
      // A Group is a View in the layout tree even though it draws nothing, so it is found by ID
      // the same way as the visible controls.
      Group controlsGroup = ViewBindings.findChildViewById(rootView, id);
      if (controlsGroup == null) {
        break missingId;
      }

      id = R.id.p7;
      // The cast to the app's own PlayerFastSeekOverlay class means the view with this ID must be
      // that class or a subclass, not merely a View.
      PlayerFastSeekOverlay fastSeekOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fastSeekOverlay == null) {
        break missingId;
      }

      id = R.id.fa;
      ImageView prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.ha;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.ja;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.la;
      ImageView shuffleButton = ViewBindings.findChildViewById(rootView, id);
      if (shuffleButton == null) {
        break missingId;
      }

      id = R.id.ma;
      ImageView repeatButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.na;
      ImageView favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.oa;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.pa;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.qa;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ra;
      ImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.sa;
      ImageView volumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (volumeIcon == null) {
        break missingId;
      }

      id = R.id.ta;
      ImageView brightnessIcon = ViewBindings.findChildViewById(rootView, id);
      if (brightnessIcon == null) {
        break missingId;
      }

      id = R.id.ua;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.va;
      ImageView rotateIcon = ViewBindings.findChildViewById(rootView, id);
      if (rotateIcon == null) {
        break missingId;
      }

      id = R.id.wa;
      ImageView fullscreenIcon = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenIcon == null) {
        break missingId;
      }

      id = R.id.za;
      ImageView castIcon = ViewBindings.findChildViewById(rootView, id);
      if (castIcon == null) {
        break missingId;
      }

      id = R.id.Db;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.Hb;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.ic;
      ConstraintLayout bottomControls = ViewBindings.findChildViewById(rootView, id);
      if (bottomControls == null) {
        break missingId;
      }

      id = R.id.bd;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.cd;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.fd;
      LinearLayout seekPanel = ViewBindings.findChildViewById(rootView, id);
      if (seekPanel == null) {
        break missingId;
      }

      id = R.id.hd;
      ConstraintLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.Ae;
      TextView elapsedText = ViewBindings.findChildViewById(rootView, id);
      if (elapsedText == null) {
        break missingId;
      }

      id = R.id.Be;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.Ce;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.De;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.Se;
      // dividerView, touchArea and gestureArea are typed as plain View. Any view class under these
      // IDs is accepted, and callers get only the View API.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.kf;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.pf;
      FrameLayout playerFrame = ViewBindings.findChildViewById(rootView, id);
      if (playerFrame == null) {
        break missingId;
      }

      id = R.id.hh;
      VerticalSeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      id = R.id.jh;
      // Only this bar is an AppCompatSeekBar. A VerticalSeekBar placed under this ID would be
      // accepted only if it extends AppCompatSeekBar, since the check is the cast at this
      // assignment.
      AppCompatSeekBar progressSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (progressSeekBar == null) {
        break missingId;
      }

      id = R.id.kh;
      VerticalSeekBar brightnessSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessSeekBar == null) {
        break missingId;
      }

      id = R.id.xi;
      // The surface is reached through the same lookup as the buttons. A layout that drops it
      // fails binding before any field is set.
      ExpandableSurfaceView videoSurface = ViewBindings.findChildViewById(rootView, id);
      if (videoSurface == null) {
        break missingId;
      }

      id = R.id.cj;
      LinearLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = R.id.jj;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.pl;
      TextView qualityText = ViewBindings.findChildViewById(rootView, id);
      if (qualityText == null) {
        break missingId;
      }

      id = R.id.Gl;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.Jl;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.Wl;
      TextView channelText = ViewBindings.findChildViewById(rootView, id);
      if (channelText == null) {
        break missingId;
      }

      id = R.id.pm;
      TextView viewsText = ViewBindings.findChildViewById(rootView, id);
      if (viewsText == null) {
        break missingId;
      }

      id = R.id.um;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.vm;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.Am;
      View touchArea = ViewBindings.findChildViewById(rootView, id);
      if (touchArea == null) {
        break missingId;
      }

      id = R.id.Fm;
      View gestureArea = ViewBindings.findChildViewById(rootView, id);
      if (gestureArea == null) {
        break missingId;
      }

      id = R.id.Hm;
      VerticalSeekBarWrapper volumeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (volumeWrapper == null) {
        break missingId;
      }

      id = R.id.Im;
      // This is the last of the 51 lookups. Only when it also succeeds does control reach the
      // return below; a failure at any step skips construction entirely.
      VerticalSeekBarWrapper brightnessWrapper = ViewBindings.findChildViewById(rootView, id);
      if (brightnessWrapper == null) {
        break missingId;
      }

      // The root is cast here, not checked earlier. This means a root of the wrong type fails only
      // after all 51 children were found. Arguments follow the constructor's parameter order
      // exactly.
      return new ActivityDemoYoutubeBinding((ConstraintLayout) rootView, titleText, artistText,
          controlsGroup, fastSeekOverlay, prevButton, playButton, nextButton, shuffleButton,
          repeatButton, favoriteButton, moreButton, closeButton, backButton, forwardButton,
          volumeIcon, brightnessIcon, lockIcon, rotateIcon, fullscreenIcon, castIcon, topBar,
          contentFrame, bottomControls, leftPanel, rightPanel, seekPanel, overlayLayout,
          elapsedText, durationText, thumbnailImage, titleLabel, dividerView, bottomBar,
          playerFrame, volumeSeekBar, progressSeekBar, brightnessSeekBar, videoSurface, infoPanel,
          speedText, qualityText, subtitleText, statusText, channelText, viewsText, actionBar,
          hintText, touchArea, gestureArea, volumeWrapper, brightnessWrapper);
    }
    // This is reached only through a break, so id is the ID of the first view not found.
    // getResourceName turns it into the package-qualified resource name, which makes the message
    // readable without a lookup table.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding reports a missing view as a NullPointerException rather than returning null. Callers
    // get either a fully populated binding or an exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
