/*
 * Holds typed references to the views of the booking-modification layout, whose root is a
 * MotionLayout. Either inflate overload creates the view tree and passes it to bind, and bind can
 * also be called directly on an existing tree. bind resolves ten required children in a fixed
 * order and builds the binding only when all of them are present. Otherwise it throws with the
 * resource name of the first child that is missing. The root stays private and is returned by
 * getRoot typed as MotionLayout, so callers can use its transition methods without casting.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

public final class FragmentBookingModificationBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView bookingItems;

  /**
   * Typed only as View, so code using it gets plain View methods without a cast. headerBackground
   * below is held the same way.
   */
  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final PhoenixBottomCTA cta;

  @NonNull
  public final ConstraintLayout ctaContainer;

  @NonNull
  public final RoundedFrameLayout fakeCardContainer;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final MaterialToolbar matToolbar;

  /**
   * A Space takes up room in the layout but draws nothing.
   */
  @NonNull
  public final Space overlapSpace;

  @NonNull
  public final TextView subtitle;

  private FragmentBookingModificationBinding(@NonNull MotionLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView bookingItems,
      @NonNull View bottomSeparator, @NonNull PhoenixBottomCTA cta,
      @NonNull ConstraintLayout ctaContainer, @NonNull RoundedFrameLayout fakeCardContainer,
      @NonNull View headerBackground, @NonNull MaterialToolbar matToolbar,
      @NonNull Space overlapSpace, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bookingItems = bookingItems;
    this.bottomSeparator = bottomSeparator;
    this.cta = cta;
    this.ctaContainer = ctaContainer;
    this.fakeCardContainer = fakeCardContainer;
    this.headerBackground = headerBackground;
    this.matToolbar = matToolbar;
    this.overlapSpace = overlapSpace;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingModificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the returned
    // root is detached and carries none until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingModificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root rather than the parent, and
    // attaching is done by hand below. attachToParent as true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_booking_modification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingModificationBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so a break out of this labeled block leaves it holding
    // the failing id. Only the first missing child is reported, and the children after it are
    // never looked up.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bookingItems;
      RecyclerView bookingItems = ViewBindings.findChildViewById(rootView, id);
      if (bookingItems == null) {
        break missingId;
      }

      id = R.id.bottomSeparator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.cta;
      PhoenixBottomCTA cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.ctaContainer;
      ConstraintLayout ctaContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctaContainer == null) {
        break missingId;
      }

      id = R.id.fakeCardContainer;
      RoundedFrameLayout fakeCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (fakeCardContainer == null) {
        break missingId;
      }

      id = R.id.headerBackground;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      // The resource is named mat_toolbar while the field is matToolbar. Renaming the id in the
      // layout means changing this constant to match.
      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.overlapSpace;
      Space overlapSpace = ViewBindings.findChildViewById(rootView, id);
      if (overlapSpace == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The unchecked cast requires the root of the layout to be a MotionLayout; any other root
      // type throws ClassCastException here.
      return new FragmentBookingModificationBinding((MotionLayout) rootView, appBarLayout,
          bookingItems, bottomSeparator, cta, ctaContainer, fakeCardContainer, headerBackground,
          matToolbar, overlapSpace, subtitle);
    }
    // The message carries the resource name of the failing id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
