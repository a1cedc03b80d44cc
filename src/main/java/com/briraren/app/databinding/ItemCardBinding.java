/*
 * Wraps the item_card layout, a card with two named text views, plus title, subtitle and logo
 * views. bind confirms all five ids exist under the root, stopping at the first missing one with a
 * NullPointerException naming it. It passes only the two text views to the constructor. The
 * constructor itself fetches title, subtitle and logo again from the root with findViewById.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

/**
 * Holds the views of item_card. All are required, so no field is ever null.
 */
public final class ItemCardBinding implements ViewBinding {
  /**
   * Set by the constructor from the root rather than passed in; bind has already checked that this
   * id exists.
   */
  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView subtitle;

  @NonNull
  public final android.widget.ImageView logo;

  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView cardNameTextview;

  @NonNull
  public final TextView cardTextview;

  private ItemCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView cardNameTextview,
      @NonNull TextView cardTextview) {
    // These three are looked up again here because bind discards the views it found for them. bind
    // is therefore the only construction path that checks they exist.
    this.title = rootView.findViewById(R.id.title);
    this.subtitle = rootView.findViewById(R.id.subtitle);
    this.logo = rootView.findViewById(R.id.logo);
    this.rootView = rootView;
    this.cardNameTextview = cardNameTextview;
    this.cardTextview = cardTextview;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.card_name_textview;
      TextView cardNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardNameTextview == null) {
        break missingId;
      }

      id = R.id.card_textview;
      TextView cardTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardTextview == null) {
        break missingId;
      }

      // Existence checks only: the result is not kept, but a missing id still sets id and breaks
      // to the throw.
      id = R.id.title;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.subtitle;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.logo;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      // Requires a MaterialCardView root; any other type throws ClassCastException.
      return new ItemCardBinding((MaterialCardView) rootView, cardNameTextview, cardTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
