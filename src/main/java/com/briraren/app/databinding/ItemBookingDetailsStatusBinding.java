/*
 * Binds the item_booking_details_status layout, a MaterialCardView holding a RecyclerView and a
 * PhoenixCardFooterCTA, to typed fields. The inflate overloads create the card and pass it to
 * bind, which finds both children by id and fails on the first one missing. The resulting binding
 * only stores references and sets nothing on the views.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.virtuo.customer.R;

public final class ItemBookingDetailsStatusBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RecyclerView stagesRecyclerView;

  @NonNull
  public final PhoenixCardFooterCTA statusHistoryCta;

  private ItemBookingDetailsStatusBinding(@NonNull MaterialCardView rootView,
      @NonNull RecyclerView stagesRecyclerView,
      @NonNull PhoenixCardFooterCTA statusHistoryCta) {
    this.rootView = rootView;
    this.stagesRecyclerView = stagesRecyclerView;
    this.statusHistoryCta = statusHistoryCta;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the card, not the parent; attaching, if asked
    // for, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_booking_details_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsStatusBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // Checks stagesRecyclerView first, then statusHistoryCta; a null from either jumps past the
    // return to the throw, with id naming that view.
    missingId: {
      id = R.id.stagesRecyclerView;
      RecyclerView stagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.statusHistoryCta;
      PhoenixCardFooterCTA statusHistoryCta = ViewBindings.findChildViewById(rootView, id);
      if (statusHistoryCta == null) {
        break missingId;
      }

      // Throws ClassCastException when the root view is not a MaterialCardView.
      return new ItemBookingDetailsStatusBinding((MaterialCardView) rootView, stagesRecyclerView,
          statusHistoryCta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
