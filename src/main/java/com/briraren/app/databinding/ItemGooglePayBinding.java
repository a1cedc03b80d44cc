/*
 * Binds the item_google_pay layout, a MaterialCardView holding a card text view and a logo image.
 * inflate builds the tree and hands it to bind. bind looks up both children in order and either
 * constructs the binding or throws a NullPointerException naming the first missing id.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class ItemGooglePayBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView cardTextview;

  @NonNull
  public final ImageView logo;

  private ItemGooglePayBinding(@NonNull MaterialCardView rootView, @NonNull TextView cardTextview,
      @NonNull ImageView logo) {
    this.rootView = rootView;
    this.cardTextview = cardTextview;
    this.logo = logo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGooglePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGooglePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_google_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGooglePayBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id looked up last.
    int id;
    // card_textview is checked before logo. If both are missing, only card_textview is reported,
    // because the first break stops further lookups.
    missingId: {
      id = R.id.card_textview;
      TextView cardTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardTextview == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a MaterialCardView, or a ClassCastException
      // is thrown here after both lookups succeed.
      return new ItemGooglePayBinding((MaterialCardView) rootView, cardTextview, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
