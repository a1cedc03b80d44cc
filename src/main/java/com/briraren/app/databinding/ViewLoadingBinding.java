/*
 * Binds the loading layout, whose ConstraintLayout root holds a title TextView, a body TextView
 * and a ShimmerFrameLayout. Inflation and binding follow one path: inflate creates the view tree
 * without attaching it, optionally adds it to the parent, then hands the root to bind. bind
 * resolves each child by id and fails on the first one it cannot find.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.virtuo.customer.R;

public final class ViewLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView loadingBody;

  @NonNull
  public final TextView loadingTitle;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private ViewLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView loadingBody,
      @NonNull TextView loadingTitle, @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.loadingBody = loadingBody;
    this.loadingTitle = loadingTitle;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_loading, parent, false);
    if (attachToParent) {
      // Attaching here rather than through the inflater keeps one path for both cases; parent is
      // dereferenced, so it must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.loading_body;
      TextView loadingBody = ViewBindings.findChildViewById(rootView, id);
      if (loadingBody == null) {
        break missingId;
      }

      id = R.id.loading_title;
      TextView loadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitle == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      return new ViewLoadingBinding((ConstraintLayout) rootView, loadingBody, loadingTitle,
          shimmerLayout);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full resource name,
    // so a missing shimmer layout is reported by package, type and entry name instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
