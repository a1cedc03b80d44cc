/*
 * Binds an add-card tile, a MaterialCardView with a text label and an image. inflate builds the
 * tile and passes its root to bind, which finds the text view and then the image by id. It returns
 * the binding only when both exist and otherwise throws naming the first missing id.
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

public final class ItemAddCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView addCardTextview;

  @NonNull
  public final ImageView imageButton;

  private ItemAddCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView addCardTextview,
      @NonNull ImageView imageButton) {
    this.rootView = rootView;
    this.addCardTextview = addCardTextview;
    this.imageButton = imageButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tile is inflated unattached so its own root reaches bind; parent still supplies layout
    // params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddCardBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // The text view is checked first, so a layout lacking both children reports the text view
      // id.
      id = R.id.add_card_textview;
      TextView addCardTextview = ViewBindings.findChildViewById(rootView, id);
      if (addCardTextview == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      // Both children were found by this point; the cast requires the tile root to be a
      // MaterialCardView.
      return new ItemAddCardBinding((MaterialCardView) rootView, addCardTextview, imageButton);
    }
    // Resolves the id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
