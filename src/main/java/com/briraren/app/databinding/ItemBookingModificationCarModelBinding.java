/*
 * Binds the item_booking_modification_car_model layout to typed fields. inflate builds the view
 * tree from the layout and hands its root to bind. bind looks up each required child by id and
 * wraps the two vehicle sections in their own ViewBookingModificationVehicleBinding. The private
 * constructor then stores the results in final fields, which do not change after construction.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.briraren.app.ui.view.PhoenixCardFooterInformativeMessage;
import com.virtuo.customer.R;

public final class ItemBookingModificationCarModelBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PhoenixCardFooterCTA changeMyCar;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final PhoenixCardFooterInformativeMessage informativeMessage;

  /**
   * Holds a nested binding for the included vehicle section, not the raw view.
   * originalVehicleContent below has the same binding type, so the two differ only by the id each
   * was found under.
   */
  @NonNull
  public final ViewBookingModificationVehicleBinding modifiedVehicleContent;

  @NonNull
  public final ViewBookingModificationVehicleBinding originalVehicleContent;

  /**
   * Private, so every instance comes from bind, which has already rejected a null for each
   * argument.
   */
  private ItemBookingModificationCarModelBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixCardFooterCTA changeMyCar, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart,
      @NonNull PhoenixCardFooterInformativeMessage informativeMessage,
      @NonNull ViewBookingModificationVehicleBinding modifiedVehicleContent,
      @NonNull ViewBookingModificationVehicleBinding originalVehicleContent) {
    this.rootView = rootView;
    this.changeMyCar = changeMyCar;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.informativeMessage = informativeMessage;
    this.modifiedVehicleContent = modifiedVehicleContent;
    this.originalVehicleContent = originalVehicleContent;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingModificationCarModelBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build the root's layout params from. The
    // card's layout_ attributes from the XML therefore go unused until the card is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingModificationCarModelBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the card itself rather than the
    // parent. The parent only supplies layout params, and attaching is done by hand below. With
    // attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_booking_modification_car_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingModificationCarModelBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single failure exit. Each step writes id before its lookup, so after
    // a break id still holds the first required id that was not found, in the order listed.
    missingId: {
      id = R.id.changeMyCar;
      PhoenixCardFooterCTA changeMyCar = ViewBindings.findChildViewById(rootView, id);
      if (changeMyCar == null) {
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

      id = R.id.informativeMessage;
      PhoenixCardFooterInformativeMessage informativeMessage = ViewBindings.findChildViewById(rootView, id);
      if (informativeMessage == null) {
        break missingId;
      }

      id = R.id.modifiedVehicleContent;
      View modifiedVehicleContent = ViewBindings.findChildViewById(rootView, id);
      if (modifiedVehicleContent == null) {
        break missingId;
      }
      // The found view is passed to the nested binding's bind, which works on that subtree. This
      // runs before originalVehicleContent is looked up.
      ViewBookingModificationVehicleBinding binding_modifiedVehicleContent = ViewBookingModificationVehicleBinding.bind(modifiedVehicleContent);

      id = R.id.originalVehicleContent;
      View originalVehicleContent = ViewBindings.findChildViewById(rootView, id);
      if (originalVehicleContent == null) {
        break missingId;
      }
      ViewBookingModificationVehicleBinding binding_originalVehicleContent = ViewBookingModificationVehicleBinding.bind(originalVehicleContent);

      // The cast throws ClassCastException if rootView is not a MaterialCardView, for example a
      // view inflated from another layout.
      return new ItemBookingModificationCarModelBinding((MaterialCardView) rootView, changeMyCar,
          guidelineEnd, guidelineStart, informativeMessage, binding_modifiedVehicleContent,
          binding_originalVehicleContent);
    }
    // Reached only through a break. Example: if changeMyCar and guidelineEnd are found but
    // guidelineStart is not, id is R.id.guidelineStart. getResourceName turns it into the full
    // package:id/guidelineStart name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
