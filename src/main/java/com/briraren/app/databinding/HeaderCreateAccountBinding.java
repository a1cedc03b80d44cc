/*
 * Wraps the layout R.layout.header_create_account, whose root is an AppBarLayout, in a typed
 * holder of four child views: a toolbar, a progress bar, its enclosing layout and a step text.
 * inflate creates the tree and passes the root to bind. bind finds each child by id and passes
 * them to the private constructor, which stores them in final public fields. If any child is
 * missing, bind throws instead of returning an instance.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.virtuo.customer.R;

public final class HeaderCreateAccountBinding implements ViewBinding {
  /**
   * Typed as AppBarLayout because bind casts the root to that class; getRoot returns it.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final MaterialToolbar headerToolbar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView stepTextview;

  private HeaderCreateAccountBinding(@NonNull AppBarLayout rootView,
      @NonNull MaterialToolbar headerToolbar, @NonNull ProgressBar progress,
      @NonNull LinearLayout progressLayout, @NonNull TextView stepTextview) {
    this.rootView = rootView;
    this.headerToolbar = headerToolbar;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.stepTextview = stepTextview;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root. When attachToParent is
    // true, the next line adds it, and a null parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.header_create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks header_toolbar, progress, progress_layout and step_textview in that order. The first
   * one that is absent is the only one named in the error.
   */
  @NonNull
  public static HeaderCreateAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, keeping its id for the error below.
    int id;
    missingId: {
      id = R.id.header_toolbar;
      MaterialToolbar headerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (headerToolbar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.step_textview;
      TextView stepTextview = ViewBindings.findChildViewById(rootView, id);
      if (stepTextview == null) {
        break missingId;
      }

      // The cast to AppBarLayout happens only after all four lookups succeed, so a root of another
      // type fails here with ClassCastException.
      return new HeaderCreateAccountBinding((AppBarLayout) rootView, headerToolbar, progress,
          progressLayout, stepTextview);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
