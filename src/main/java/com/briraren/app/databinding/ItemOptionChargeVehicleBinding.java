/*
 * Binds the charge-vehicle option card. inflate builds R.layout.item_option_charge_vehicle, and
 * bind resolves seven child views under a MaterialCardView root: detail and title text, price, a
 * see-the-map chip, start and end guidelines, and a top ConstraintLayout container. The guidelines
 * are bound like any other view, so the layout must contain them or bind throws. Once constructed,
 * the binding's fields never change.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.virtuo.customer.R;

public final class ItemOptionChargeVehicleBinding implements ViewBinding {
  /**
   * Root is the card itself; getRoot returns it typed as MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView chargeDetail;

  @NonNull
  public final TextView chargeTitle;

  /**
   * Guidelines are included as bound fields, so removing either from the layout makes bind fail.
   */
  @NonNull
  public final Guideline endMargin;

  @NonNull
  public final TextView price;

  @NonNull
  public final Chip seeTheMap;

  @NonNull
  public final Guideline startMargin;

  /**
   * A child container found by id, distinct from the card root.
   */
  @NonNull
  public final ConstraintLayout topContainer;

  private ItemOptionChargeVehicleBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView chargeDetail, @NonNull TextView chargeTitle,
      @NonNull Guideline endMargin, @NonNull TextView price, @NonNull Chip seeTheMap,
      @NonNull Guideline startMargin, @NonNull ConstraintLayout topContainer) {
    this.rootView = rootView;
    this.chargeDetail = chargeDetail;
    this.chargeTitle = chargeTitle;
    this.endMargin = endMargin;
    this.price = price;
    this.seeTheMap = seeTheMap;
    this.startMargin = startMargin;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionChargeVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the card gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionChargeVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params while attachToRoot stays false; the explicit addView below
    // handles attaching, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_option_charge_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionChargeVehicleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The seven lookups run in field order and stop at the first null. For example, if seeTheMap
    // is absent, chargeDetail, chargeTitle, endMargin and price have been found, id equals
    // R.id.seeTheMap so the message names it, and startMargin and top_container are never
    // searched.
    missingId: {
      id = R.id.chargeDetail;
      TextView chargeDetail = ViewBindings.findChildViewById(rootView, id);
      if (chargeDetail == null) {
        break missingId;
      }

      id = R.id.chargeTitle;
      TextView chargeTitle = ViewBindings.findChildViewById(rootView, id);
      if (chargeTitle == null) {
        break missingId;
      }

      id = R.id.endMargin;
      Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
      if (endMargin == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.seeTheMap;
      Chip seeTheMap = ViewBindings.findChildViewById(rootView, id);
      if (seeTheMap == null) {
        break missingId;
      }

      id = R.id.startMargin;
      Guideline startMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMargin == null) {
        break missingId;
      }

      // The layout id is top_container while the field is topContainer; only the layout id has to
      // match for this lookup.
      id = R.id.top_container;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView throws ClassCastException here.
      return new ItemOptionChargeVehicleBinding((MaterialCardView) rootView, chargeDetail,
          chargeTitle, endMargin, price, seeTheMap, startMargin, topContainer);
    }
    // id is the one that broke out of the block, so the message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
