/*
 * Binds the item_booking_modification_airport_info layout, a MaterialCardView, to six typed
 * fields: a PhoenixCardFooterCTA, two Guidelines, a PhoenixCardFooterInformativeMessage and two
 * TextViews. The inflate overloads build the card and hand it to bind. bind looks up each child by
 * id and passes all six to the private constructor, or throws naming the first absent one. The
 * binding only stores references and never reads or writes the views' content.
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

public final class ItemBookingModificationAirportInfoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PhoenixCardFooterCTA changeAirportInfo;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final PhoenixCardFooterInformativeMessage informativeMessage;

  /**
   * modifiedAirportInfo and originalAirportInfo are separate TextViews; bind requires both.
   */
  @NonNull
  public final TextView modifiedAirportInfo;

  @NonNull
  public final TextView originalAirportInfo;

  /**
   * Private, so any instance holds only views bind found to be non-null.
   */
  private ItemBookingModificationAirportInfoBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixCardFooterCTA changeAirportInfo, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart,
      @NonNull PhoenixCardFooterInformativeMessage informativeMessage,
      @NonNull TextView modifiedAirportInfo, @NonNull TextView originalAirportInfo) {
    this.rootView = rootView;
    this.changeAirportInfo = changeAirportInfo;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.informativeMessage = informativeMessage;
    this.modifiedAirportInfo = modifiedAirportInfo;
    this.originalAirportInfo = originalAirportInfo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the card typed as MaterialCardView, narrowing the View return type of ViewBinding.
    return rootView;
  }

  @NonNull
  public static ItemBookingModificationAirportInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and does not attach, so the card has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingModificationAirportInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the card itself, which bind casts; with true
    // it would return the parent.
    View root = inflater.inflate(R.layout.item_booking_modification_airport_info, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingModificationAirportInfoBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // Lookups run changeAirportInfo first and originalAirportInfo last; the first null breaks out
    // of the block, skipping the return, and id is left on that view for the error below.
    missingId: {
      id = R.id.changeAirportInfo;
      PhoenixCardFooterCTA changeAirportInfo = ViewBindings.findChildViewById(rootView, id);
      if (changeAirportInfo == null) {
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

      id = R.id.modifiedAirportInfo;
      TextView modifiedAirportInfo = ViewBindings.findChildViewById(rootView, id);
      if (modifiedAirportInfo == null) {
        break missingId;
      }

      id = R.id.originalAirportInfo;
      TextView originalAirportInfo = ViewBindings.findChildViewById(rootView, id);
      if (originalAirportInfo == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException.
      return new ItemBookingModificationAirportInfoBinding((MaterialCardView) rootView,
          changeAirportInfo, guidelineEnd, guidelineStart, informativeMessage, modifiedAirportInfo,
          originalAirportInfo);
    }
    // A missing child ends bind with a NullPointerException whose message carries the resource
    // name, for example ending in id/informativeMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
