/*
 * Gives typed access to the views of the item_booking_modification_protections card, whose root is
 * a MaterialCardView. Both inflate overloads funnel into bind, which also accepts a view inflated
 * elsewhere. bind looks up all seven children by ID and builds the object only when every one is
 * found. The fields are final and set once in the private constructor, so a binding keeps pointing
 * at the same views for its whole life.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.briraren.app.ui.view.PhoenixCardFooterInformativeMessage;
import com.virtuo.customer.R;

public final class ItemBookingModificationProtectionsBinding implements ViewBinding {
  /**
   * The card itself, kept private and exposed through getRoot, which narrows the ViewBinding
   * return type to MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PhoenixCardFooterCTA changeProtection;

  /**
   * The two guidelines draw nothing but are still required children, so removing either from the
   * layout makes bind fail.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final PhoenixCardFooterInformativeMessage informativeMessage;

  @NonNull
  public final TextView modifiedProtectionName;

  @NonNull
  public final TextView originalProtectionName;

  @NonNull
  public final TextView tyreProtection;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view.
   */
  private ItemBookingModificationProtectionsBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixCardFooterCTA changeProtection, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull PhoenixCardFooterInformativeMessage informativeMessage,
      @NonNull TextView modifiedProtectionName, @NonNull TextView originalProtectionName,
      @NonNull TextView tyreProtection) {
    this.rootView = rootView;
    this.changeProtection = changeProtection;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.informativeMessage = informativeMessage;
    this.modifiedProtectionName = modifiedProtectionName;
    this.originalProtectionName = originalProtectionName;
    this.tyreProtection = tyreProtection;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so layout params declared on the card's root element are not applied until
   * the view is added to a container.
   */
  @NonNull
  public static ItemBookingModificationProtectionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingModificationProtectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the card rather than the parent;
    // parent is still used to build the card's layout params.
    View root = inflater.inflate(R.layout.item_booking_modification_protections, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingModificationProtectionsBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in order; the first missing one is reported by name.
    int id;
    // Each failed lookup leaves this block with id still holding the ID that was not found, and
    // only a full set reaches the return inside it. For example, if changeProtection and
    // guidelineEnd are present but guidelineStart is not, the third check breaks with id equal to
    // R.id.guidelineStart.
    missingId: {
      id = R.id.changeProtection;
      PhoenixCardFooterCTA changeProtection = ViewBindings.findChildViewById(rootView, id);
      if (changeProtection == null) {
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

      id = R.id.modifiedProtectionName;
      TextView modifiedProtectionName = ViewBindings.findChildViewById(rootView, id);
      if (modifiedProtectionName == null) {
        break missingId;
      }

      id = R.id.originalProtectionName;
      TextView originalProtectionName = ViewBindings.findChildViewById(rootView, id);
      if (originalProtectionName == null) {
        break missingId;
      }

      id = R.id.tyreProtection;
      TextView tyreProtection = ViewBindings.findChildViewById(rootView, id);
      if (tyreProtection == null) {
        break missingId;
      }

      // The cast assumes the layout root is a MaterialCardView; any other root type throws
      // ClassCastException here.
      return new ItemBookingModificationProtectionsBinding((MaterialCardView) rootView,
          changeProtection, guidelineEnd, guidelineStart, informativeMessage,
          modifiedProtectionName, originalProtectionName, tyreProtection);
    }
    // getResourceName returns the full package:type/entry form, so the example above produces a
    // message ending in id/guidelineStart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
