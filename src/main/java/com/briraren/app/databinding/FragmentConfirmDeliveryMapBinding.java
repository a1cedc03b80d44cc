/*
 * Wraps the fragment_confirm_delivery_map layout so callers reach its views through typed final
 * fields instead of repeated lookups. Either inflate overload builds the view tree and hands its
 * root to bind. A caller that already holds an inflated tree can call bind directly. bind looks up
 * all sixteen child ids in a fixed order and calls the private constructor only after every lookup
 * succeeds. Any absent id ends binding with an exception, so a constructed instance never holds a
 * null field.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

/**
 * Instances come only from bind, through the private constructor, so each public field refers to a
 * view that was found under the given root.
 */
public final class FragmentConfirmDeliveryMapBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is the one method the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier addressBarrier;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final View bottomGradient;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ExtendedFloatingActionButton centerMyLocation;

  @NonNull
  public final PhoenixBottomCTA confirm;

  @NonNull
  public final TextView deliveryAddressInfo;

  @NonNull
  public final TextView deliveryAddressLine1;

  @NonNull
  public final TextView deliveryAddressLine2;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline endMargin;

  @NonNull
  public final FragmentContainerView mapContainer;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final ImageView pin;

  @NonNull
  public final ImageView searchNewAddress;

  @NonNull
  public final Guideline startMargin;

  /**
   * Only stores references and checks nothing itself; it relies on bind having rejected every null
   * before it is called.
   */
  private FragmentConfirmDeliveryMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier addressBarrier, @NonNull AppBarLayout appbar, @NonNull View bottomGradient,
      @NonNull MaterialCardView cardView, @NonNull ExtendedFloatingActionButton centerMyLocation,
      @NonNull PhoenixBottomCTA confirm, @NonNull TextView deliveryAddressInfo,
      @NonNull TextView deliveryAddressLine1, @NonNull TextView deliveryAddressLine2,
      @NonNull Guideline endGuideline, @NonNull Guideline endMargin,
      @NonNull FragmentContainerView mapContainer, @NonNull MaterialToolbar matToolbar,
      @NonNull ImageView pin, @NonNull ImageView searchNewAddress, @NonNull Guideline startMargin) {
    this.rootView = rootView;
    this.addressBarrier = addressBarrier;
    this.appbar = appbar;
    this.bottomGradient = bottomGradient;
    this.cardView = cardView;
    this.centerMyLocation = centerMyLocation;
    this.confirm = confirm;
    this.deliveryAddressInfo = deliveryAddressInfo;
    this.deliveryAddressLine1 = deliveryAddressLine1;
    this.deliveryAddressLine2 = deliveryAddressLine2;
    this.endGuideline = endGuideline;
    this.endMargin = endMargin;
    this.mapContainer = mapContainer;
    this.matToolbar = matToolbar;
    this.pin = pin;
    this.searchNewAddress = searchNewAddress;
    this.startMargin = startMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmDeliveryMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so the root's own
    // layout_ attributes are dropped. The view is also left unattached, and the caller must add
    // getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmDeliveryMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent. Parent is still passed so the root gets layout params that fit it, and it is then
    // attached by hand below if asked.
    View root = inflater.inflate(R.layout.fragment_confirm_delivery_map, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmDeliveryMapBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup that returns null breaks to the code after this block, so views are checked in
    // the order written and later lookups are skipped. Reaching the return means all sixteen were
    // found.
    missingId: {
      id = R.id.addressBarrier;
      Barrier addressBarrier = ViewBindings.findChildViewById(rootView, id);
      if (addressBarrier == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // For example, if addressBarrier and appbar are found but bottomGradient is not, id still
      // equals R.id.bottomGradient at the break. The message then names bottomGradient, and the
      // card view and every later lookup are never tried.
      id = R.id.bottomGradient;
      View bottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradient == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.centerMyLocation;
      // The lookup is generic, so if this id belongs to a view of another type, the assignment
      // throws ClassCastException instead of the missing-view exception below.
      ExtendedFloatingActionButton centerMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (centerMyLocation == null) {
        break missingId;
      }

      id = R.id.confirm;
      PhoenixBottomCTA confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.deliveryAddressInfo;
      TextView deliveryAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressInfo == null) {
        break missingId;
      }

      id = R.id.deliveryAddressLine1;
      TextView deliveryAddressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressLine1 == null) {
        break missingId;
      }

      id = R.id.deliveryAddressLine2;
      TextView deliveryAddressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressLine2 == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.endMargin;
      Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
      if (endMargin == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // The resource id is mat_toolbar while the field is matToolbar, so a missing toolbar is
      // reported under mat_toolbar.
      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.searchNewAddress;
      ImageView searchNewAddress = ViewBindings.findChildViewById(rootView, id);
      if (searchNewAddress == null) {
        break missingId;
      }

      id = R.id.startMargin;
      Guideline startMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMargin == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all lookups have already succeeded.
      return new FragmentConfirmDeliveryMapBinding((ConstraintLayout) rootView, addressBarrier,
          appbar, bottomGradient, cardView, centerMyLocation, confirm, deliveryAddressInfo,
          deliveryAddressLine1, deliveryAddressLine2, endGuideline, endMargin, mapContainer,
          matToolbar, pin, searchNewAddress, startMargin);
    }
    // Turns the int id into its full resource name of the form package:type/entry, so the message
    // names the view rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
