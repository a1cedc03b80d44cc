/*
 * Binds the car results layout, whose root is a RoundedFrameLayout holding one RecyclerView, to
 * typed references. Both inflate overloads end in bind, which checks that the list exists and
 * otherwise throws with its resource name.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

public final class FragmentCarResultsBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final RecyclerView carSearchResults;

  private FragmentCarResultsBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull RecyclerView carSearchResults) {
    this.rootView = rootView;
    this.carSearchResults = carSearchResults;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarResultsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflate call itself, so the root gets the parent's layout
    // params but is added only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_car_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarResultsBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.carSearchResults;
      RecyclerView carSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (carSearchResults == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root is any other view type.
      return new FragmentCarResultsBinding((RoundedFrameLayout) rootView, carSearchResults);
    }
    // With a single lookup, id here can only be R.id.carSearchResults.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
