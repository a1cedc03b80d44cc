/*
 * Binds the item_how_to_return_my_car_station layout, whose root is a MaterialCardView. Its
 * children are an informative message, three PhoenixCardFooterCTA footers, two guidelines and an
 * included location block wrapped by ViewBookingDetailsLocationBinding. inflate creates the layout
 * and passes its root to bind, which finds the seven children in order and throws on the first
 * absent one. The three footer fields share one type, so they are told apart only by their ids
 * goToStation, returningEarlier and returningLate.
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

public final class ItemPriveVoStationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PhoenixInformativeMessage bookingDetailInfo;

  @NonNull
  public final PhoenixCardFooterCTA goToStation;

  /**
   * Both guidelines only anchor constraints and draw nothing, but bind still requires them.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Nested binding for the included view with id location; that view's own children are reached
   * through this field.
   */
  @NonNull
  public final ViewBookingDetailsLocationBinding location;

  @NonNull
  public final PhoenixCardFooterCTA returningEarlier;

  @NonNull
  public final PhoenixCardFooterCTA returningLate;

  private ItemPriveVoStationBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixInformativeMessage bookingDetailInfo,
      @NonNull PhoenixCardFooterCTA goToStation, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ViewBookingDetailsLocationBinding location,
      @NonNull PhoenixCardFooterCTA returningEarlier,
      @NonNull PhoenixCardFooterCTA returningLate) {
    this.rootView = rootView;
    this.bookingDetailInfo = bookingDetailInfo;
    this.goToStation = goToStation;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.location = location;
    this.returningEarlier = returningEarlier;
    this.returningLate = returningLate;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriveVoStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriveVoStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card itself is returned; parent supplies layout params and
    // receives the card only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_how_to_return_my_car_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so with goToStation missing the message names goToStation even if
   * later ids such as returningLate are absent too.
   */
  @NonNull
  public static ItemPriveVoStationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bookingDetailInfo;
      PhoenixInformativeMessage bookingDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailInfo == null) {
        break missingId;
      }

      id = R.id.goToStation;
      PhoenixCardFooterCTA goToStation = ViewBindings.findChildViewById(rootView, id);
      if (goToStation == null) {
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

      id = R.id.location;
      View location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }
      // The nested bind runs before returningEarlier and returningLate are looked up.
      ViewBookingDetailsLocationBinding binding_location = ViewBookingDetailsLocationBinding.bind(location);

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

      // Reached only when all seven lookups found a view; the root is cast to MaterialCardView at
      // this point.
      return new ItemPriveVoStationBinding((MaterialCardView) rootView, bookingDetailInfo,
          goToStation, guidelineEnd, guidelineStart, binding_location, returningEarlier,
          returningLate);
    }
    // id still holds the lookup that failed, and getResourceName gives its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
