/*
 * Binds a baby-seat option card layout to six typed child views, throwing when any one is missing.
 * Both inflate overloads inflate the item layout and route the result through bind. Bind collects
 * the views in a fixed order and passes them all to the private constructor, and the root must be
 * a MaterialCardView.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class ItemOptionBabySeatContainerBinding implements ViewBinding {
  /**
   * getRoot returns this card; bind casts its argument to MaterialCardView, so a root of any other
   * type throws ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout babySeatLayout;

  @NonNull
  public final TextView detailTextview;

  @NonNull
  public final Space headerSeparatorView;

  @NonNull
  public final SwitchCompat optionSwitch;

  @NonNull
  public final TextView priceTextview;

  @NonNull
  public final TextView titleTextview;

  private ItemOptionBabySeatContainerBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout babySeatLayout, @NonNull TextView detailTextview,
      @NonNull Space headerSeparatorView, @NonNull SwitchCompat optionSwitch,
      @NonNull TextView priceTextview, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.babySeatLayout = babySeatLayout;
    this.detailTextview = detailTextview;
    this.headerSeparatorView = headerSeparatorView;
    this.optionSwitch = optionSwitch;
    this.priceTextview = priceTextview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionBabySeatContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the item gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionBabySeatContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only, because attaching through the inflater would
    // make it return the parent instead of the item root; the item is added by hand below when
    // requested.
    View root = inflater.inflate(R.layout.item_option_baby_seat_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionBabySeatContainerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // Lookups run in this order and the first null ends them: if babySeatLayout and
      // detailTextview exist but header_separator_view does not, the exception names
      // header_separator_view.
      id = R.id.baby_seat_layout;
      LinearLayout babySeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (babySeatLayout == null) {
        break missingId;
      }

      id = R.id.detail_textview;
      TextView detailTextview = ViewBindings.findChildViewById(rootView, id);
      if (detailTextview == null) {
        break missingId;
      }

      id = R.id.header_separator_view;
      Space headerSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (headerSeparatorView == null) {
        break missingId;
      }

      id = R.id.option_switch;
      SwitchCompat optionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (optionSwitch == null) {
        break missingId;
      }

      id = R.id.price_textview;
      TextView priceTextview = ViewBindings.findChildViewById(rootView, id);
      if (priceTextview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Every local is non-null by this point, which is what backs the NonNull marks on the six
      // public fields.
      return new ItemOptionBabySeatContainerBinding((MaterialCardView) rootView, babySeatLayout,
          detailTextview, headerSeparatorView, optionSwitch, priceTextview, titleTextview);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
