/*
 * Binds the billing address card layout: inflate builds the view tree, and bind finds each
 * required child by id, failing fast if one is absent, then stores the card root and the children
 * in final fields. Callers read the address lines, map image, container, guidelines and the edit
 * footer directly from these fields, which refer to the views of that one inflated tree.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.virtuo.customer.R;

public final class ItemProProfileBillingAddressBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView addressLine1;

  @NonNull
  public final TextView addressLine2;

  @NonNull
  public final ConstraintLayout billingAddressContainer;

  @NonNull
  public final PhoenixCardFooterCTA edit;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ShapeableImageView mapImage;

  private ItemProProfileBillingAddressBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView addressLine1, @NonNull TextView addressLine2,
      @NonNull ConstraintLayout billingAddressContainer, @NonNull PhoenixCardFooterCTA edit,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull ShapeableImageView mapImage) {
    this.rootView = rootView;
    this.addressLine1 = addressLine1;
    this.addressLine2 = addressLine2;
    this.billingAddressContainer = billingAddressContainer;
    this.edit = edit;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.mapImage = mapImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProProfileBillingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProProfileBillingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params suited to
    // parent; the optional addView below does the attach, so a null parent works only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.item_pro_profile_billing_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProProfileBillingAddressBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error code after it; id is
    // set before every lookup, so after a break it holds exactly the id that was not found.
    missingId: {
      id = R.id.addressLine1;
      // findChildViewById searches the root's descendants, so the card root itself is never
      // matched here.
      TextView addressLine1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressLine1 == null) {
        break missingId;
      }

      id = R.id.addressLine2;
      TextView addressLine2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressLine2 == null) {
        break missingId;
      }

      id = R.id.billingAddressContainer;
      ConstraintLayout billingAddressContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (billingAddressContainer == null) {
        break missingId;
      }

      id = R.id.edit;
      PhoenixCardFooterCTA edit = (PhoenixCardFooterCTA) ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.mapImage;
      ShapeableImageView mapImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must be a MaterialCardView or this
      // cast throws ClassCastException.
      return new ItemProProfileBillingAddressBinding((MaterialCardView) rootView, addressLine1,
          addressLine2, billingAddressContainer, edit, guidelineEnd, guidelineStart, mapImage);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the missing view, for example one ending in id/mapImage if only the map image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
