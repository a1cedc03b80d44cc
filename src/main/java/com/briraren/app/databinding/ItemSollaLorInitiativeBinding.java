/*
 * Wraps the item_carbon_offset_initiative layout, a ConstraintLayout with an image and a step
 * description text view. inflate passes the inflated root to bind, which finds the image first and
 * the description second. It throws a NullPointerException naming the first id that is missing,
 * and otherwise builds the binding from both views and the cast root.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appsflyer.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemSollaLorInitiativeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final TextView stepDescription;

  private ItemSollaLorInitiativeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView image, @NonNull TextView stepDescription) {
    this.rootView = rootView;
    this.image = image;
    this.stepDescription = stepDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSollaLorInitiativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSollaLorInitiativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This class inflates the item_carbon_offset_initiative layout. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(com.virtuo.customer.R.layout.item_carbon_offset_initiative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSollaLorInitiativeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Two lookups in order; a miss on either jumps to the throw with id holding that lookup's
    // value.
    missingId: {
      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.stepDescription;
      TextView stepDescription = ViewBindings.findChildViewById(rootView, id);
      if (stepDescription == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new ItemSollaLorInitiativeBinding((ConstraintLayout) rootView, image,
          stepDescription);
    }
    // getResourceName renders the unresolved id as package:id/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
