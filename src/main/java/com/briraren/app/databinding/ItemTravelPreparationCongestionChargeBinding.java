/*
 * Binds the item_travel_preparation_congestion_charge card layout, which holds a title, three
 * description text views and two MaterialButton links. inflate builds the tree and passes it to
 * bind. bind resolves the six children by id in order and returns a binding with every field
 * non-null, or throws a NullPointerException naming the first absent id.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class ItemTravelPreparationCongestionChargeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView description1Textview;

  @NonNull
  public final TextView description2Textview;

  @NonNull
  public final TextView description3Textview;

  /**
   * The two links are typed MaterialButton; a view with that id but of another type fails at
   * bind's assignment with ClassCastException.
   */
  @NonNull
  public final MaterialButton link1Button;

  @NonNull
  public final MaterialButton link2Button;

  @NonNull
  public final TextView titleTextview;

  private ItemTravelPreparationCongestionChargeBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView description1Textview, @NonNull TextView description2Textview,
      @NonNull TextView description3Textview, @NonNull MaterialButton link1Button,
      @NonNull MaterialButton link2Button, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.description1Textview = description1Textview;
    this.description2Textview = description2Textview;
    this.description3Textview = description3Textview;
    this.link1Button = link1Button;
    this.link2Button = link2Button;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTravelPreparationCongestionChargeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true, since parent.addView is called on it.
   */
  @NonNull
  public static ItemTravelPreparationCongestionChargeBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned rather than parent; attaching is
    // done explicitly on the next lines.
    View root = inflater.inflate(R.layout.item_travel_preparation_congestion_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTravelPreparationCongestionChargeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of lookups decides which id is reported: if both link buttons are absent, the
    // break happens at link1_button and only that id reaches the message.
    missingId: {
      id = R.id.description1_textview;
      TextView description1Textview = ViewBindings.findChildViewById(rootView, id);
      if (description1Textview == null) {
        break missingId;
      }

      id = R.id.description2_textview;
      TextView description2Textview = ViewBindings.findChildViewById(rootView, id);
      if (description2Textview == null) {
        break missingId;
      }

      id = R.id.description3_textview;
      TextView description3Textview = ViewBindings.findChildViewById(rootView, id);
      if (description3Textview == null) {
        break missingId;
      }

      id = R.id.link1_button;
      MaterialButton link1Button = ViewBindings.findChildViewById(rootView, id);
      if (link1Button == null) {
        break missingId;
      }

      id = R.id.link2_button;
      MaterialButton link2Button = ViewBindings.findChildViewById(rootView, id);
      if (link2Button == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a card; calling bind on another root type
      // throws ClassCastException here.
      return new ItemTravelPreparationCongestionChargeBinding((MaterialCardView) rootView,
          description1Textview, description2Textview, description3Textview, link1Button,
          link2Button, titleTextview);
    }
    // The resource name, not the raw int, goes into the exception so the missing view can be found
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
