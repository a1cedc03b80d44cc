/*
 * Binds the item_travel_preparation_kona layout. Its root is a ConstraintLayout holding four
 * MaterialCardViews, the title, description, video-link button and WebView of the charge-vehicle
 * section, and two Guidelines. The inflate overloads build the tree and pass it to bind. bind
 * resolves the ten children by camelCase ids in a fixed order and returns a binding only if every
 * one is found; otherwise it throws, naming the first missing id. Unlike the card-rooted bindings
 * beside it, this one exposes a ConstraintLayout as its root.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class ItemTravelPreparationKonaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView chargeVehicleCard;

  /**
   * chargeVehicleDescription and chargeVehicleTitle are searched from the root, not from
   * chargeVehicleCard, so they are found at any depth below the root.
   */
  @NonNull
  public final TextView chargeVehicleDescription;

  @NonNull
  public final TextView chargeVehicleTitle;

  @NonNull
  public final MaterialButton chargeVehicleVideoLink;

  /**
   * Only a reference is held; loading a page and WebView settings are left to the caller.
   */
  @NonNull
  public final WebView chargeVehicleWebView;

  /**
   * The Guidelines are bound so callers can move them, for example with setGuidelineBegin, and
   * shift the children constrained to them.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final MaterialCardView endMyRentalCard;

  @NonNull
  public final MaterialCardView howToStartCard;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final MaterialCardView vehicleRangeCard;

  private ItemTravelPreparationKonaBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView chargeVehicleCard, @NonNull TextView chargeVehicleDescription,
      @NonNull TextView chargeVehicleTitle, @NonNull MaterialButton chargeVehicleVideoLink,
      @NonNull WebView chargeVehicleWebView, @NonNull Guideline endGuideline,
      @NonNull MaterialCardView endMyRentalCard, @NonNull MaterialCardView howToStartCard,
      @NonNull Guideline startGuideline, @NonNull MaterialCardView vehicleRangeCard) {
    this.rootView = rootView;
    this.chargeVehicleCard = chargeVehicleCard;
    this.chargeVehicleDescription = chargeVehicleDescription;
    this.chargeVehicleTitle = chargeVehicleTitle;
    this.chargeVehicleVideoLink = chargeVehicleVideoLink;
    this.chargeVehicleWebView = chargeVehicleWebView;
    this.endGuideline = endGuideline;
    this.endMyRentalCard = endMyRentalCard;
    this.howToStartCard = howToStartCard;
    this.startGuideline = startGuideline;
    this.vehicleRangeCard = vehicleRangeCard;
  }

  /**
   * Returns the ConstraintLayout that bind received, narrowed from the View type that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTravelPreparationKonaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since parent.addView is then called on
   * it.
   */
  @NonNull
  public static ItemTravelPreparationKonaBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so it can be bound the same way whether or not it is then
    // added to parent.
    View root = inflater.inflate(R.layout.item_travel_preparation_kona, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTravelPreparationKonaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if chargeVehicleCard is missing, the first check breaks with id set to
    // R.id.chargeVehicleCard, and none of the other nine lookups run.
    missingId: {
      id = R.id.chargeVehicleCard;
      MaterialCardView chargeVehicleCard = ViewBindings.findChildViewById(rootView, id);
      if (chargeVehicleCard == null) {
        break missingId;
      }

      id = R.id.chargeVehicleDescription;
      TextView chargeVehicleDescription = ViewBindings.findChildViewById(rootView, id);
      if (chargeVehicleDescription == null) {
        break missingId;
      }

      id = R.id.chargeVehicleTitle;
      TextView chargeVehicleTitle = ViewBindings.findChildViewById(rootView, id);
      if (chargeVehicleTitle == null) {
        break missingId;
      }

      id = R.id.chargeVehicleVideoLink;
      MaterialButton chargeVehicleVideoLink = ViewBindings.findChildViewById(rootView, id);
      if (chargeVehicleVideoLink == null) {
        break missingId;
      }

      id = R.id.chargeVehicleWebView;
      WebView chargeVehicleWebView = ViewBindings.findChildViewById(rootView, id);
      if (chargeVehicleWebView == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.endMyRentalCard;
      MaterialCardView endMyRentalCard = ViewBindings.findChildViewById(rootView, id);
      if (endMyRentalCard == null) {
        break missingId;
      }

      id = R.id.howToStartCard;
      MaterialCardView howToStartCard = ViewBindings.findChildViewById(rootView, id);
      if (howToStartCard == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.vehicleRangeCard;
      MaterialCardView vehicleRangeCard = ViewBindings.findChildViewById(rootView, id);
      if (vehicleRangeCard == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemTravelPreparationKonaBinding((ConstraintLayout) rootView, chargeVehicleCard,
          chargeVehicleDescription, chargeVehicleTitle, chargeVehicleVideoLink, chargeVehicleWebView,
          endGuideline, endMyRentalCard, howToStartCard, startGuideline, vehicleRangeCard);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to rootView's
    // resources, so that replaces the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
