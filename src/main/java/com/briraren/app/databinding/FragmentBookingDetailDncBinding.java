/*
 * Builds the booking detail layout and gathers its views into one object, including a nested
 * binding for an included content block. The usual path is inflate, which creates the view tree
 * and passes its root to bind. bind can also be called directly on a tree inflated elsewhere. bind
 * looks up each id in a fixed order and stops at the first id it cannot find, throwing with that
 * id's resource name. A returned instance therefore holds a non-null reference in every field.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

/** View binding for fragment_booking_detail_dnc. */
public final class FragmentBookingDetailDncBinding implements ViewBinding {
  /**
   * Private root, typed as the CoordinatorLayout that bind casts the given view to; callers reach
   * it only through getRoot.
   */
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingContainer;

  @NonNull
  public final android.widget.FrameLayout mapLayout;

  @NonNull
  public final android.view.View fakeToolbarBackground;

  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar matToolbar;

  @NonNull
  public final android.widget.LinearLayout locationInfo;

  @NonNull
  public final android.widget.TextView deliveryAt;

  @NonNull
  public final android.widget.TextView deliveryAddress;

  /**
   * Binding for an included layout rather than a single widget; its own fields reach the views
   * inside that block.
   */
  @NonNull
  public final FragmentBookingDetailContentBinding bookingDetailContent;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument
   * before calling here.
   */
  private FragmentBookingDetailDncBinding(@NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView, @NonNull com.google.android.material.appbar.AppBarLayout appBar, @NonNull com.google.android.material.appbar.CollapsingToolbarLayout collapsingContainer, @NonNull android.widget.FrameLayout mapLayout, @NonNull android.view.View fakeToolbarBackground, @NonNull com.google.android.material.appbar.MaterialToolbar matToolbar, @NonNull android.widget.LinearLayout locationInfo, @NonNull android.widget.TextView deliveryAt, @NonNull android.widget.TextView deliveryAddress, @NonNull FragmentBookingDetailContentBinding bookingDetailContent) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingContainer = collapsingContainer;
    this.mapLayout = mapLayout;
    this.fakeToolbarBackground = fakeToolbarBackground;
    this.matToolbar = matToolbar;
    this.locationInfo = locationInfo;
    this.deliveryAt = deliveryAt;
    this.deliveryAddress = deliveryAddress;
    this.bookingDetailContent = bookingDetailContent;
  }

  @Override
  @NonNull
  public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the inflated root gets no layout params from a parent and is attached
   * nowhere, so the caller must place getRoot in a hierarchy.
   */
  @NonNull
  public static FragmentBookingDetailDncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingDetailDncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent but always passing false lets LayoutInflater build layout params suited to
    // the parent without attaching. Attaching by hand below keeps the returned view as the layout
    // root; inflating with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_booking_detail_dnc, parent, false);
    // When attachToParent is true, parent must be non-null despite its Nullable mark, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingDetailDncBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, which the error message below relies on.
    int id;
    // Labeled block that serves as the single exit for every failed lookup: each null result
    // breaks past the return, and only a run that passes all nine checks reaches the constructor.
    missingId: {
      id = R.id.appBar;
      com.google.android.material.appbar.AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsingContainer;
      com.google.android.material.appbar.CollapsingToolbarLayout collapsingContainer = ViewBindings.findChildViewById(rootView, id);
      if (collapsingContainer == null) {
        break missingId;
      }

      id = R.id.mapLayout;
      android.widget.FrameLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.fakeToolbarBackground;
      android.view.View fakeToolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (fakeToolbarBackground == null) {
        break missingId;
      }

      id = R.id.matToolbar;
      com.google.android.material.appbar.MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.locationInfo;
      android.widget.LinearLayout locationInfo = ViewBindings.findChildViewById(rootView, id);
      if (locationInfo == null) {
        break missingId;
      }

      id = R.id.deliveryAt;
      android.widget.TextView deliveryAt = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAt == null) {
        break missingId;
      }

      id = R.id.deliveryAddress;
      android.widget.TextView deliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddress == null) {
        break missingId;
      }

      // Looked up as a plain View because it is the root of an included layout; its typed binding
      // is built from it once it is known to exist.
      id = R.id.bookingDetailContent;
      View bookingDetailContentView = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailContentView == null) {
        break missingId;
      }
      FragmentBookingDetailContentBinding bookingDetailContent = FragmentBookingDetailContentBinding.bind(bookingDetailContentView);

      // The cast throws ClassCastException if bind receives a view that is not a
      // CoordinatorLayout, for example a child view instead of the layout root.
      return new FragmentBookingDetailDncBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView, appBar, collapsingContainer, mapLayout, fakeToolbarBackground, matToolbar, locationInfo, deliveryAt, deliveryAddress, bookingDetailContent);
    }
    // getResourceName returns the full name in package:id/entry form, so the message says which
    // view was absent. Only the first missing id in lookup order is reported, even if others are
    // also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
