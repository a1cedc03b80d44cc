/*
 * Binds the fragment_car_results_revamp layout: its ConstraintLayout root plus an
 * InteractiveBookingHeader and a RecyclerView, found by ID. Both inflate overloads build the tree
 * and delegate to bind, which throws if either child is absent, so a returned binding always holds
 * both views.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.R;
import com.briraren.app.ui.view.InteractiveBookingHeader;

public final class FragmentCarResultsRevampBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InteractiveBookingHeader bookingHeader;

  @NonNull
  public final RecyclerView carSearchResults;

  private FragmentCarResultsRevampBinding(@NonNull ConstraintLayout rootView,
      @NonNull InteractiveBookingHeader bookingHeader, @NonNull RecyclerView carSearchResults) {
    this.rootView = rootView;
    this.bookingHeader = bookingHeader;
    this.carSearchResults = carSearchResults;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarResultsRevampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarResultsRevampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the inflated root itself; attaching to parent, if
    // asked, happens next and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_car_results_revamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarResultsRevampBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bookingHeader is checked before car_search_results, so when both are missing the error
      // names bookingHeader; the search covers rootView's children, not rootView itself.
      id = R.id.bookingHeader;
      InteractiveBookingHeader bookingHeader = ViewBindings.findChildViewById(rootView, id);
      if (bookingHeader == null) {
        break missingId;
      }

      id = R.id.car_search_results;
      RecyclerView carSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (carSearchResults == null) {
        break missingId;
      }

      return new FragmentCarResultsRevampBinding((ConstraintLayout) rootView, bookingHeader,
          carSearchResults);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into the readable
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
