/*
 * Binds a results-container item whose root is a LinearLayout. bind finds the results LinearLayout
 * and then the title TextView by ID and builds the binding, or throws a NullPointerException
 * naming the first ID it could not find. The fields then give direct access to those views, and
 * getRoot returns the root.
 */
package com.briraren.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class ItemCarResultContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout resultsLayout;

  @NonNull
  public final TextView titleTextView;

  public ItemCarResultContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout resultsLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.resultsLayout = resultsLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarResultContainerBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so the error path can report exactly which child was missing.
    int id;
    missingId: {
      id = R.id.results_layout;
      LinearLayout resultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultsLayout == null) {
        break missingId;
      }

      // The title is checked only after the results layout has been found, so a layout missing
      // both reports results_layout.
      id = R.id.title_textview;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout and throws ClassCastException otherwise.
      return new ItemCarResultContainerBinding((LinearLayout) rootView, resultsLayout,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
