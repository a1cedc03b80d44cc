/*
 * Binds the item_rating layout, a ConstraintLayout root with two ImageViews and a TextView, to
 * typed fields. Both inflate overloads create the view tree and pass it to bind. Bind resolves the
 * three children in a fixed order and only then builds the instance. The root is also exposed a
 * second time as ratingItem.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class ItemRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteItem;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final ConstraintLayout ratingItem;

  private ItemRatingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deleteItem,
      @NonNull ImageView itemImage, @NonNull TextView itemText,
      @NonNull ConstraintLayout ratingItem) {
    this.rootView = rootView;
    this.deleteItem = deleteItem;
    this.itemImage = itemImage;
    this.itemText = itemText;
    this.ratingItem = ratingItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rating, parent, false);
    // The inflater was told not to attach, so the root is added here only on request. With a null
    // parent and attachToParent true, this line throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run deleteItem, then itemImage, then itemText. If both itemImage and itemText are
      // absent, only itemImage is named in the exception, because the first null breaks out of the
      // block.
      id = R.id.deleteItem;
      ImageView deleteItem = ViewBindings.findChildViewById(rootView, id);
      if (deleteItem == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemText;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // A ClassCastException here means the layout's root is not a ConstraintLayout.
      ConstraintLayout ratingItem = (ConstraintLayout) rootView;

      return new ItemRatingBinding((ConstraintLayout) rootView, deleteItem, itemImage, itemText,
          ratingItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
