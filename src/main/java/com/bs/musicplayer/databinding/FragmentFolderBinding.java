/*
 * Gives typed access to a layout with a RelativeLayout root, two LinearLayoutCompat containers,
 * two FrameLayouts, a ProgressBar, a RecyclerView and a TextView. inflate builds the tree from
 * R.layout.t1 and passes the root to bind. bind looks up the eight descendants in a fixed order
 * and throws a NullPointerException naming the first missing id. When all eight are found, it
 * passes them to the constructor, which keeps them in public final fields.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class FragmentFolderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat layoutCompatFirst;

  @NonNull
  public final LinearLayoutCompat layoutCompatSecond;

  @NonNull
  public final FrameLayout frameFirst;

  /**
   * This is a descendant found by id, so it is never the same object as rootView even though both
   * are RelativeLayout.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final FrameLayout frameSecond;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  /**
   * The pairs of LinearLayoutCompat, FrameLayout and RelativeLayout parameters share types, so the
   * argument order in bind must follow this list, or views are swapped without a compile error.
   */
  public FragmentFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat layoutCompatFirst, @NonNull LinearLayoutCompat layoutCompatSecond,
      @NonNull FrameLayout frameFirst,
      @NonNull RelativeLayout relativeLayout, @NonNull FrameLayout frameSecond,
      @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.layoutCompatFirst = layoutCompatFirst;
    this.layoutCompatSecond = layoutCompatSecond;
    this.frameFirst = frameFirst;
    this.relativeLayout = relativeLayout;
    this.frameSecond = frameSecond;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own RelativeLayout root, which bind
    // needs for its cast; parent only shapes the layout params.
    View root = inflater.inflate(R.layout.t1, parent, false);
    // Calling with true and a null parent fails here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFolderBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The same id is also searched by other bindings; this does not conflict, because the search
      // covers only the subtree under this root.
      id = R.id.Q2;
      LinearLayoutCompat layoutCompatFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompatFirst == null) {
        break missingId;
      }

      id = R.id.L3;
      LinearLayoutCompat layoutCompatSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompatSecond == null) {
        break missingId;
      }

      id = R.id.I7;
      FrameLayout frameFirst = ViewBindings.findChildViewById(rootView, id);
      if (frameFirst == null) {
        break missingId;
      }

      id = R.id.Sb;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.ud;
      FrameLayout frameSecond = ViewBindings.findChildViewById(rootView, id);
      if (frameSecond == null) {
        break missingId;
      }

      id = R.id.qf;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.Cf;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.Ck;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root cast throws ClassCastException if
      // the layout's top element is not a RelativeLayout.
      return new FragmentFolderBinding((RelativeLayout) rootView, layoutCompatFirst,
          layoutCompatSecond, frameFirst, relativeLayout, frameSecond, progressBar, recyclerView,
          textView);
    }
    // The id is turned into its package:type/entry name so the message identifies the first view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
