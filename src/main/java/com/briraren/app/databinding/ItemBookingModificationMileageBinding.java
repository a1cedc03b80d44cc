/*
 * Binds the item_booking_modification_mileage layout. bind locates six required views under the
 * card root: the add-mileage footer CTA, two guidelines, the title and package text views, and the
 * footer warning message. inflate creates that view tree before calling bind. A missing view ends
 * binding with a NullPointerException naming its id; otherwise the private constructor fixes all
 * six views in final fields.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.briraren.app.ui.view.PhoenixCardFooterInformativeMessage;
import com.virtuo.customer.R;

public final class ItemBookingModificationMileageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PhoenixCardFooterCTA addMileage;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView mileagePackage;

  @NonNull
  public final TextView mileageTitle;

  /**
   * Has the same PhoenixCardFooterInformativeMessage type as the informativeMessage fields of the
   * car-model and delivery bindings, but is found under the warningMessage id.
   */
  @NonNull
  public final PhoenixCardFooterInformativeMessage warningMessage;

  /**
   * Private: the only path to an instance is bind, after all six lookups have returned non-null
   * views.
   */
  private ItemBookingModificationMileageBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixCardFooterCTA addMileage, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull TextView mileagePackage,
      @NonNull TextView mileageTitle,
      @NonNull PhoenixCardFooterInformativeMessage warningMessage) {
    this.rootView = rootView;
    this.addMileage = addMileage;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.mileagePackage = mileagePackage;
    this.mileageTitle = mileageTitle;
    this.warningMessage = warningMessage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingModificationMileageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and no parent shapes the root's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingModificationMileageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the card and bind receives the layout's own
    // root. With attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_booking_modification_mileage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingModificationMileageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any missing view into one jump to the shared failure code. id always
    // holds the id whose lookup just ran.
    missingId: {
      id = R.id.addMileage;
      PhoenixCardFooterCTA addMileage = ViewBindings.findChildViewById(rootView, id);
      if (addMileage == null) {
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

      id = R.id.mileagePackage;
      // If the view with this id is not a TextView, the implicit cast on assignment throws
      // ClassCastException here. Only a missing view reaches the break.
      TextView mileagePackage = ViewBindings.findChildViewById(rootView, id);
      if (mileagePackage == null) {
        break missingId;
      }

      id = R.id.mileageTitle;
      TextView mileageTitle = ViewBindings.findChildViewById(rootView, id);
      if (mileageTitle == null) {
        break missingId;
      }

      id = R.id.warningMessage;
      PhoenixCardFooterInformativeMessage warningMessage = ViewBindings.findChildViewById(rootView, id);
      if (warningMessage == null) {
        break missingId;
      }

      // The cast of rootView can still fail with ClassCastException if bind was handed a root that
      // is not a MaterialCardView.
      return new ItemBookingModificationMileageBinding((MaterialCardView) rootView, addMileage,
          guidelineEnd, guidelineStart, mileagePackage, mileageTitle, warningMessage);
    }
    // Example: if addMileage, both guidelines and mileagePackage are found but mileageTitle is
    // not, id is R.id.mileageTitle. The exception text ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
