/*
 * Holds typed references to twenty-three child views of an inflated layout and its RelativeLayout
 * root, covering seven LinearLayoutCompat groups, a CirclePageIndicator, five
 * LottieAnimationViews, a SeekBar, four TextViews and a ViewPager. Data flows one way: inflate
 * inflates the layout resource, optionally adds the root to a parent, and passes the root to bind.
 * bind checks the children in the same order as the constructor parameters and either returns a
 * fully populated instance or throws NullPointerException naming the first missing id. No state is
 * shared beyond the final fields set once at construction.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bs.musicplayer.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Only bind checks that all twenty-three views exist; code calling the constructor directly must
 * supply non-null views itself.
 */
public final class FragmentNowPlayingBinding implements ViewBinding {
  /**
   * Returned unchanged by both getRoot and getRootLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat firstGroup;

  @NonNull
  public final LinearLayoutCompat secondGroup;

  @NonNull
  public final LinearLayoutCompat thirdGroup;

  @NonNull
  public final LinearLayoutCompat fourthGroup;

  @NonNull
  public final LinearLayoutCompat fifthGroup;

  @NonNull
  public final LinearLayoutCompat sixthGroup;

  @NonNull
  public final LinearLayoutCompat seventhGroup;

  /**
   * Type comes from a third-party page-indicator library; bind assigns the found view to this
   * type, so the child with id v4 must be of that class or a subclass.
   */
  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout firstLayout;

  @NonNull
  public final RelativeLayout secondLayout;

  @NonNull
  public final RelativeLayout thirdLayout;

  /**
   * The five animation fields are filled from ids pc, qc, sc, tc and uc in that order.
   */
  @NonNull
  public final LottieAnimationView firstAnimation;

  @NonNull
  public final LottieAnimationView secondAnimation;

  @NonNull
  public final LottieAnimationView thirdAnimation;

  @NonNull
  public final LottieAnimationView fourthAnimation;

  @NonNull
  public final LottieAnimationView fifthAnimation;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameter order matches the order in which bind looks the views up, so adding a view means
   * changing the field, this signature and the bind call together.
   */
  public FragmentNowPlayingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat firstGroup, @NonNull LinearLayoutCompat secondGroup,
      @NonNull LinearLayoutCompat thirdGroup, @NonNull LinearLayoutCompat fourthGroup,
      @NonNull LinearLayoutCompat fifthGroup, @NonNull LinearLayoutCompat sixthGroup,
      @NonNull LinearLayoutCompat seventhGroup, @NonNull CirclePageIndicator pageIndicator,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout firstLayout,
      @NonNull RelativeLayout secondLayout, @NonNull RelativeLayout thirdLayout,
      @NonNull LottieAnimationView firstAnimation, @NonNull LottieAnimationView secondAnimation,
      @NonNull LottieAnimationView thirdAnimation, @NonNull LottieAnimationView fourthAnimation,
      @NonNull LottieAnimationView fifthAnimation, @NonNull SeekBar seekBar,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.firstGroup = firstGroup;
    this.secondGroup = secondGroup;
    this.thirdGroup = thirdGroup;
    this.fourthGroup = fourthGroup;
    this.fifthGroup = fifthGroup;
    this.sixthGroup = sixthGroup;
    this.seventhGroup = seventhGroup;
    this.pageIndicator = pageIndicator;
    this.linearLayout = linearLayout;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.firstAnimation = firstAnimation;
    this.secondAnimation = secondAnimation;
    this.thirdAnimation = thirdAnimation;
    this.fourthAnimation = fourthAnimation;
    this.fifthAnimation = fifthAnimation;
    this.seekBar = seekBar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.viewPager = viewPager;
  }

  /**
   * Gives the root with its concrete RelativeLayout type, sparing the cast that getRoot's View
   * return type would need.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root is neither attached nor
   * given layout params by a container.
   */
  @NonNull
  public static FragmentNowPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNowPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the inflated root itself; with true it
    // would return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.z1, parent, false);
    // Attaching happens only after inflation, and only if asked; a true flag with a null parent
    // fails at the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNowPlayingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by resource name.
    int id;
    // The labeled block lets each null check jump straight to the error path without nested ifs;
    // the assignment to id before each lookup is what the error message later reports.
    missingId: {
      id = R.id.j3;
      LinearLayoutCompat firstGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      id = R.id.p3;
      LinearLayoutCompat secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = R.id.r3;
      LinearLayoutCompat thirdGroup = ViewBindings.findChildViewById(rootView, id);
      if (thirdGroup == null) {
        break missingId;
      }

      id = R.id.u3;
      LinearLayoutCompat fourthGroup = ViewBindings.findChildViewById(rootView, id);
      if (fourthGroup == null) {
        break missingId;
      }

      id = R.id.y3;
      LinearLayoutCompat fifthGroup = ViewBindings.findChildViewById(rootView, id);
      if (fifthGroup == null) {
        break missingId;
      }

      id = R.id.E3;
      LinearLayoutCompat sixthGroup = ViewBindings.findChildViewById(rootView, id);
      if (sixthGroup == null) {
        break missingId;
      }

      id = R.id.J3;
      LinearLayoutCompat seventhGroup = ViewBindings.findChildViewById(rootView, id);
      if (seventhGroup == null) {
        break missingId;
      }

      // Like every lookup here, findChildViewById searches the root's descendants and yields null
      // when no child carries the id, which triggers the break.
      id = R.id.v4;
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.zb;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.Bb;
      RelativeLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.Nb;
      RelativeLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.Rb;
      RelativeLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      // Example: if j3 through Rb are all found but pc is not, id equals R.id.pc at the break, and
      // no later id is ever looked up.
      id = R.id.pc;
      LottieAnimationView firstAnimation = ViewBindings.findChildViewById(rootView, id);
      if (firstAnimation == null) {
        break missingId;
      }

      id = R.id.qc;
      LottieAnimationView secondAnimation = ViewBindings.findChildViewById(rootView, id);
      if (secondAnimation == null) {
        break missingId;
      }

      id = R.id.sc;
      LottieAnimationView thirdAnimation = ViewBindings.findChildViewById(rootView, id);
      if (thirdAnimation == null) {
        break missingId;
      }

      id = R.id.tc;
      LottieAnimationView fourthAnimation = ViewBindings.findChildViewById(rootView, id);
      if (fourthAnimation == null) {
        break missingId;
      }

      id = R.id.uc;
      LottieAnimationView fifthAnimation = ViewBindings.findChildViewById(rootView, id);
      if (fifthAnimation == null) {
        break missingId;
      }

      // The lookups are strictly sequential, so a layout missing several ids reports only the
      // first one reached in this order.
      id = R.id.dh;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.cl;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.Zl;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.am;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.dm;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // Last required child; reaching past this check means all twenty-three lookups succeeded.
      id = R.id.Gm;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens only here, so a root of another type throws
      // ClassCastException only after every child has been found.
      return new FragmentNowPlayingBinding((RelativeLayout) rootView, firstGroup, secondGroup,
          thirdGroup, fourthGroup, fifthGroup, sixthGroup, seventhGroup, pageIndicator, linearLayout,
          firstLayout, secondLayout, thirdLayout, firstAnimation, secondAnimation, thirdAnimation,
          fourthAnimation, fifthAnimation, seekBar, firstText, secondText, thirdText, fourthText, viewPager);
    }
    // Reached only through a break; the full resource name of the failed id is put into the
    // message rather than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
