/*
 * Binds the item_booking_modification_options layout: a card root holding a change-options footer
 * CTA, two guidelines, a LinearLayoutCompat container and a footer warning message. inflate
 * creates the view tree and passes its root to bind. bind looks up each view by id and builds the
 * binding only when all five are present.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.briraren.app.ui.view.PhoenixCardFooterInformativeMessage;
import com.virtuo.customer.R;

public final class ItemBookingModificationOptionsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PhoenixCardFooterCTA changeOptions;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Bound only as a required view; nothing in this class adds children to the container.
   */
  @NonNull
  public final LinearLayoutCompat optionsContainer;

  @NonNull
  public final PhoenixCardFooterInformativeMessage warningMessage;

  /**
   * Private, so every instance has passed bind's null checks for all five views.
   */
  private ItemBookingModificationOptionsBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixCardFooterCTA changeOptions, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull LinearLayoutCompat optionsContainer,
      @NonNull PhoenixCardFooterInformativeMessage warningMessage) {
    this.rootView = rootView;
    this.changeOptions = changeOptions;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.optionsContainer = optionsContainer;
    this.warningMessage = warningMessage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingModificationOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching: the card comes back detached, without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingModificationOptionsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The card is returned rather than the parent because attachToRoot is false. Manual attaching
    // below requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_booking_modification_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingModificationOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order, and each first records its id. The first missing view is
    // therefore the one reported, even if later ones are also absent.
    missingId: {
      id = R.id.changeOptions;
      PhoenixCardFooterCTA changeOptions = ViewBindings.findChildViewById(rootView, id);
      if (changeOptions == null) {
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

      id = R.id.optionsContainer;
      LinearLayoutCompat optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.warningMessage;
      PhoenixCardFooterInformativeMessage warningMessage = ViewBindings.findChildViewById(rootView, id);
      if (warningMessage == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a MaterialCardView.
      return new ItemBookingModificationOptionsBinding((MaterialCardView) rootView, changeOptions,
          guidelineEnd, guidelineStart, optionsContainer, warningMessage);
    }
    // Example: if changeOptions, both guidelines and optionsContainer are found but warningMessage
    // is not, id is R.id.warningMessage, and its full resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
