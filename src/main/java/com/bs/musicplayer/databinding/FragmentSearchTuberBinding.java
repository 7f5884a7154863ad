/*
 * Gives typed access to the views of the fragment_search_tuber layout: a frame, a
 * PersistentSearchView, a TabLayout and a ViewPager2. The inflate overloads build the tree and
 * delegate to bind, which looks up these four children in that order. It builds the binding only
 * when all four are found, and otherwise throws a NullPointerException naming the first absent id.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bs.musicplayer.R;
import com.google.android.material.tabs.TabLayout;
import com.paulrybitskyi.persistentsearchview.PersistentSearchView;

public final class FragmentSearchTuberBinding implements ViewBinding {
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
  public final PersistentSearchView searchView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 pager;

  public FragmentSearchTuberBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout frame, @NonNull PersistentSearchView searchView, @NonNull TabLayout tabs,
      @NonNull ViewPager2 pager) {
    this.rootLayout = rootLayout;
    this.frame = frame;
    this.searchView = searchView;
    this.tabs = tabs;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static FragmentSearchTuberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchTuberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters, and attaching is done by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_tuber, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchTuberBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A missing view breaks out to the throw below with id still set. For example, if tabs is
    // absent, id holds R.id.tabs and pager is never looked up.
    missingId: {
      id = R.id.frame_container;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.search;
      PersistentSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new FragmentSearchTuberBinding((ConstraintLayout) rootView, frame, searchView, tabs,
          pager);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
