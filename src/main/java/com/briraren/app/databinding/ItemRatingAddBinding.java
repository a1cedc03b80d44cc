/*
 * Binds the item_rating_add layout, whose root is a ConstraintLayout holding an ImageView and a
 * TextView, to typed fields. Callers either inflate the layout through one of the inflate
 * overloads or hand an already inflated view to bind. Both routes end in bind, which looks up each
 * child by ID and only then calls the private constructor, so every instance holds non-null views.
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

public final class ItemRatingAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root itself rather than looking
   * up a child with this name.
   */
  @NonNull
  public final ConstraintLayout addAnotherRatingItem;

  @NonNull
  public final ImageView addItemImage;

  @NonNull
  public final TextView addItemText;

  private ItemRatingAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addAnotherRatingItem, @NonNull ImageView addItemImage,
      @NonNull TextView addItemText) {
    this.rootView = rootView;
    this.addAnotherRatingItem = addAnotherRatingItem;
    this.addItemImage = addItemImage;
    this.addItemText = addItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatingAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent fixed at false, the parent still supplies layout parameters, but the
    // call returns the inflated root, which is what bind needs. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.item_rating_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatingAddBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      ConstraintLayout addAnotherRatingItem = (ConstraintLayout) rootView;

      id = R.id.addItemImage;
      ImageView addItemImage = ViewBindings.findChildViewById(rootView, id);
      if (addItemImage == null) {
        break missingId;
      }

      id = R.id.addItemText;
      TextView addItemText = ViewBindings.findChildViewById(rootView, id);
      if (addItemText == null) {
        break missingId;
      }

      return new ItemRatingAddBinding((ConstraintLayout) rootView, addAnotherRatingItem,
          addItemImage, addItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
