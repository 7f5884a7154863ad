/*
 * Gives typed access to the views of the fragment_search layout: a frame, the search bar and its
 * text input, the results container, the results list, the empty-state text, an overlay and a
 * progress bar. The inflate overloads build the tree and pass its root to bind. bind resolves each
 * id in turn and builds the binding only when all eight children are present. An absent child ends
 * the search at its id, and that id is reported by resource name in a NullPointerException.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * bind obtains this by casting the root it receives, so the layout's top element must be a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayoutCompat searchBar;

  /**
   * bind fills this from the id search_edit, not search_input.
   */
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout resultsContainer;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final TextView emptyText;

  /**
   * Assigns the arguments directly without checking them; only bind guarantees that each one came
   * from a successful lookup.
   */
  public FragmentSearchBinding(@NonNull RelativeLayout rootLayout, @NonNull FrameLayout frame,
      @NonNull LinearLayoutCompat searchBar, @NonNull EditText searchInput,
      @NonNull LinearLayout resultsContainer, @NonNull FrameLayout overlay,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView resultsList,
      @NonNull TextView emptyText) {
    this.rootLayout = rootLayout;
    this.frame = frame;
    this.searchBar = searchBar;
    this.searchInput = searchInput;
    this.resultsContainer = resultsContainer;
    this.overlay = overlay;
    this.progressBar = progressBar;
    this.resultsList = resultsList;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Returns the same object as getRoot, typed as RelativeLayout.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout parameters. Attaching happens below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw, with id left on the id that failed.
    // For example, if results_list is absent, the message names results_list and empty_text is
    // never looked up.
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.search_bar;
      LinearLayoutCompat searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.results_container;
      LinearLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.results_list;
      // The declared type casts the found view, so a view of another class under this id raises
      // ClassCastException rather than the named exception.
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new FragmentSearchBinding((RelativeLayout) rootView, frame, searchBar, searchInput,
          resultsContainer, overlay, progressBar, resultsList, emptyText);
    }
    // Converts the failed numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
