/*
 * Binds the item_insurance card: a main title, detail text and price badge, a divider, and a tyre
 * section with its own title, detail, price badge and SwitchCompat. bind checks the nine ids in
 * declaration order and constructs the binding only once every view is found, so the fields can be
 * used without null checks. A missing id instead throws a NullPointerException that names it.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBadge;
import com.virtuo.customer.R;

public final class ItemInsuranceBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView detailTextview;

  @NonNull
  public final View divider;

  /**
   * Typed as PhoenixBadge. The generic lookup in bind casts to that class at assignment, so a view
   * of another class under price_textview fails with ClassCastException.
   */
  @NonNull
  public final PhoenixBadge priceTextview;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final TextView tyreDetailTextview;

  @NonNull
  public final PhoenixBadge tyrePriceTextview;

  /**
   * A ConstraintLayout inside the card. Like every field here it must exist at bind time, so a
   * layout without tyre_section cannot be bound by this class.
   */
  @NonNull
  public final ConstraintLayout tyreSection;

  /**
   * The same typed assignment applies: a view of a class other than SwitchCompat under tyre_switch
   * fails in bind.
   */
  @NonNull
  public final SwitchCompat tyreSwitch;

  @NonNull
  public final TextView tyreTitleTextview;

  private ItemInsuranceBinding(@NonNull MaterialCardView rootView, @NonNull TextView detailTextview,
      @NonNull View divider, @NonNull PhoenixBadge priceTextview, @NonNull TextView titleTextview,
      @NonNull TextView tyreDetailTextview, @NonNull PhoenixBadge tyrePriceTextview,
      @NonNull ConstraintLayout tyreSection, @NonNull SwitchCompat tyreSwitch,
      @NonNull TextView tyreTitleTextview) {
    this.rootView = rootView;
    this.detailTextview = detailTextview;
    this.divider = divider;
    this.priceTextview = priceTextview;
    this.titleTextview = titleTextview;
    this.tyreDetailTextview = tyreDetailTextview;
    this.tyrePriceTextview = tyrePriceTextview;
    this.tyreSection = tyreSection;
    this.tyreSwitch = tyreSwitch;
    this.tyreTitleTextview = tyreTitleTextview;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached card whose XML root layout params are not generated, since there is no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater fit the card's layout params to it, but attaching waits for the
    // check below.
    View root = inflater.inflate(R.layout.item_insurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsuranceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Nine checks run in field order. For a layout missing both tyre_switch and
    // tyre_title_textview, the first seven succeed and id ends as R.id.tyre_switch.
    missingId: {
      id = R.id.detail_textview;
      TextView detailTextview = ViewBindings.findChildViewById(rootView, id);
      if (detailTextview == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.price_textview;
      PhoenixBadge priceTextview = ViewBindings.findChildViewById(rootView, id);
      if (priceTextview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.tyre_detail_textview;
      TextView tyreDetailTextview = ViewBindings.findChildViewById(rootView, id);
      if (tyreDetailTextview == null) {
        break missingId;
      }

      id = R.id.tyre_price_textview;
      PhoenixBadge tyrePriceTextview = ViewBindings.findChildViewById(rootView, id);
      if (tyrePriceTextview == null) {
        break missingId;
      }

      id = R.id.tyre_section;
      ConstraintLayout tyreSection = ViewBindings.findChildViewById(rootView, id);
      if (tyreSection == null) {
        break missingId;
      }

      id = R.id.tyre_switch;
      SwitchCompat tyreSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tyreSwitch == null) {
        break missingId;
      }

      id = R.id.tyre_title_textview;
      TextView tyreTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (tyreTitleTextview == null) {
        break missingId;
      }

      // Every argument here is non-null because of the checks above, and rootView is cast to
      // MaterialCardView to match getRoot.
      return new ItemInsuranceBinding((MaterialCardView) rootView, detailTextview, divider,
          priceTextview, titleTextview, tyreDetailTextview, tyrePriceTextview, tyreSection,
          tyreSwitch, tyreTitleTextview);
    }
    // In the example above, the message ends in "id/tyre_switch", and tyre_title_textview is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
