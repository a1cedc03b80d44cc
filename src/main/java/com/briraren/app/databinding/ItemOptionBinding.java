/*
 * Binds an option card layout to typed fields. Bind requires five child views by id, throws on the
 * first one absent, and hands them to the private constructor together with the MaterialCardView
 * root. Both inflate overloads end in bind. The three additional-info fields are not part of that
 * check; the constructor looks them up by id itself.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class ItemOptionBinding implements ViewBinding {
  @NonNull
  public final android.widget.TextView additionalInfoLabel;

  @NonNull
  public final android.widget.ImageView additionalInfoIcon;

  @NonNull
  public final android.widget.LinearLayout additionalInfoGroup;

  /**
   * getRoot returns this card; because bind casts its argument, the inflated layout root has to be
   * a MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView detailTextview;

  @NonNull
  public final TextView mandatoryTextview;

  @NonNull
  public final SwitchCompat optionSwitch;

  @NonNull
  public final TextView priceTextview;

  @NonNull
  public final TextView titleTextview;

  private ItemOptionBinding(@NonNull MaterialCardView rootView, @NonNull TextView detailTextview,
      @NonNull TextView mandatoryTextview, @NonNull SwitchCompat optionSwitch,
      @NonNull TextView priceTextview, @NonNull TextView titleTextview) {
    this.additionalInfoLabel = rootView.findViewById(R.id.additionalInfoLabel);
    this.additionalInfoIcon = rootView.findViewById(R.id.additionalInfoIcon);
    this.additionalInfoGroup = rootView.findViewById(R.id.additionalInfoGroup);
    this.rootView = rootView;
    this.detailTextview = detailTextview;
    this.mandatoryTextview = mandatoryTextview;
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
  public static ItemOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off keeps the returned view as the item root rather than the
    // parent; the requested attachment happens on the next lines instead.
    View root = inflater.inflate(R.layout.item_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // Checked in this order: if detail_textview resolves but mandatory_textview does not, id is
      // left at R.id.mandatory_textview and the exception reports it.
      id = R.id.detail_textview;
      TextView detailTextview = ViewBindings.findChildViewById(rootView, id);
      if (detailTextview == null) {
        break missingId;
      }

      id = R.id.mandatory_textview;
      TextView mandatoryTextview = ViewBindings.findChildViewById(rootView, id);
      if (mandatoryTextview == null) {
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

      // All five looked-up views are non-null here; the constructor adds the three additional-info
      // lookups on top of them.
      return new ItemOptionBinding((MaterialCardView) rootView, detailTextview, mandatoryTextview,
          optionSwitch, priceTextview, titleTextview);
    }
    // getResourceName maps the id to its resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
