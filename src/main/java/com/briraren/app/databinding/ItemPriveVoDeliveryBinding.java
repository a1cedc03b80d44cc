/*
 * Binds a delivery card inflated from item_how_to_return_my_car_delivery: a MaterialCardView root
 * with an informative message, three footer call-to-action views, two guidelines and an included
 * location block. bind looks up the seven children by ID in a fixed order. The included block is
 * found as a plain View and wrapped in its own ViewBookingDetailsLocationBinding, which is stored
 * as a nested binding rather than as a view. If any child is missing, bind throws naming the first
 * absent ID.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.briraren.app.ui.view.PhoenixInformativeMessage;
import com.virtuo.customer.R;

public final class ItemPriveVoDeliveryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PhoenixInformativeMessage bookingDetailInfo;

  @NonNull
  public final PhoenixCardFooterCTA goToAddress;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Holds the nested binding for the included location view, not the view itself; reach its root
   * through that binding.
   */
  @NonNull
  public final ViewBookingDetailsLocationBinding originalAddress;

  @NonNull
  public final PhoenixCardFooterCTA returningEarlier;

  @NonNull
  public final PhoenixCardFooterCTA returningLate;

  private ItemPriveVoDeliveryBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixInformativeMessage bookingDetailInfo,
      @NonNull PhoenixCardFooterCTA goToAddress, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart,
      @NonNull ViewBookingDetailsLocationBinding originalAddress,
      @NonNull PhoenixCardFooterCTA returningEarlier, @NonNull PhoenixCardFooterCTA returningLate) {
    this.rootView = rootView;
    this.bookingDetailInfo = bookingDetailInfo;
    this.goToAddress = goToAddress;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.originalAddress = originalAddress;
    this.returningEarlier = returningEarlier;
    this.returningLate = returningLate;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriveVoDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriveVoDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the card is the root handed to bind.
    View root = inflater.inflate(R.layout.item_how_to_return_my_car_delivery, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriveVoDeliveryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order of lookups: bookingDetailInfo, goToAddress, guidelineEnd, guidelineStart,
    // originalAddress, returningEarlier, returningLate. Leaving the block with id set reports only
    // the first gap.
    missingId: {
      id = R.id.bookingDetailInfo;
      PhoenixInformativeMessage bookingDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailInfo == null) {
        break missingId;
      }

      id = R.id.goToAddress;
      PhoenixCardFooterCTA goToAddress = ViewBindings.findChildViewById(rootView, id);
      if (goToAddress == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.originalAddress;
      // Fetched as a plain View because this ID marks an included layout whose children are bound
      // separately below.
      View originalAddress = ViewBindings.findChildViewById(rootView, id);
      if (originalAddress == null) {
        break missingId;
      }
      // The nested bind runs as soon as the included view is found, before returningEarlier and
      // returningLate are checked. Any exception it throws propagates out of this method
      // unchanged, since nothing here catches it.
      ViewBookingDetailsLocationBinding binding_originalAddress = ViewBookingDetailsLocationBinding.bind(originalAddress);

      id = R.id.returningEarlier;
      PhoenixCardFooterCTA returningEarlier = ViewBindings.findChildViewById(rootView, id);
      if (returningEarlier == null) {
        break missingId;
      }

      id = R.id.returningLate;
      PhoenixCardFooterCTA returningLate = ViewBindings.findChildViewById(rootView, id);
      if (returningLate == null) {
        break missingId;
      }

      // Every child was found and the nested binding was built; the root must be a
      // MaterialCardView for the cast.
      return new ItemPriveVoDeliveryBinding((MaterialCardView) rootView, bookingDetailInfo,
          goToAddress, guidelineEnd, guidelineStart, binding_originalAddress, returningEarlier,
          returningLate);
    }
    // Turns the numeric ID into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
