/*
 * Binds the item_help_home_booking card, whose root is a MaterialCardView holding two
 * PhoenixCardFooterCTA views and an included location section. bind finds each child by id and
 * wraps the included section with ViewBookingsLocationBinding.bind, so the nested binding is built
 * as part of this one. A missing view stops binding with a NullPointerException.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.virtuo.customer.R;

public final class ItemHelpHomeBookingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PhoenixCardFooterCTA getHelp;

  /**
   * A nested binding rather than a plain view; the location section's own views are reached
   * through it.
   */
  @NonNull
  public final ViewBookingsLocationBinding locationInfo;

  @NonNull
  public final PhoenixCardFooterCTA seeLatestRentals;

  private ItemHelpHomeBookingBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixCardFooterCTA getHelp, @NonNull ViewBookingsLocationBinding locationInfo,
      @NonNull PhoenixCardFooterCTA seeLatestRentals) {
    this.rootView = rootView;
    this.getHelp = getHelp;
    this.locationInfo = locationInfo;
    this.seeLatestRentals = seeLatestRentals;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpHomeBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpHomeBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the card gets layout params that suit it, while attaching is handled
    // separately below.
    View root = inflater.inflate(R.layout.item_help_home_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpHomeBookingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.getHelp;
      PhoenixCardFooterCTA getHelp = ViewBindings.findChildViewById(rootView, id);
      if (getHelp == null) {
        break missingId;
      }

      id = R.id.locationInfo;
      View locationInfo = ViewBindings.findChildViewById(rootView, id);
      if (locationInfo == null) {
        break missingId;
      }
      // Runs before seeLatestRentals is looked up, so any failure inside the nested bind surfaces
      // before that last id is checked, even if seeLatestRentals is also absent.
      ViewBookingsLocationBinding binding_locationInfo = ViewBookingsLocationBinding.bind(locationInfo);

      id = R.id.seeLatestRentals;
      PhoenixCardFooterCTA seeLatestRentals = ViewBindings.findChildViewById(rootView, id);
      if (seeLatestRentals == null) {
        break missingId;
      }

      // The cast assumes the layout root is a MaterialCardView, which matches getRoot's return
      // type; any other root type fails here with ClassCastException.
      return new ItemHelpHomeBookingBinding((MaterialCardView) rootView, getHelp,
          binding_locationInfo, seeLatestRentals);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
