/*
 * Binds a card layout: a MaterialCardView root with a ConstraintLayout container and two
 * ImageViews among its descendants. Both inflate overloads build a detached tree and then call
 * bind. bind resolves each descendant by id, throws on the first missing one, and otherwise builds
 * the instance through the private constructor.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class ViewStationOrDncImageBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView, so getRoot hands callers the card with its card-specific methods
   * without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView bookingLocationImage;

  @NonNull
  public final ImageView dncImage;

  @NonNull
  public final ConstraintLayout imagesContainer;

  private ViewStationOrDncImageBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView bookingLocationImage, @NonNull ImageView dncImage,
      @NonNull ConstraintLayout imagesContainer) {
    this.rootView = rootView;
    this.bookingLocationImage = bookingLocationImage;
    this.dncImage = dncImage;
    this.imagesContainer = imagesContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStationOrDncImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStationOrDncImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it, while false defers
    // attaching to the check below; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_station_or_dnc_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStationOrDncImageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    // Lookups follow field order: if both images exist but imagesContainer does not, id is
    // R.id.imagesContainer when the block is left.
    missingId: {
      id = R.id.bookingLocationImage;
      ImageView bookingLocationImage = ViewBindings.findChildViewById(rootView, id);
      if (bookingLocationImage == null) {
        break missingId;
      }

      id = R.id.dncImage;
      ImageView dncImage = ViewBindings.findChildViewById(rootView, id);
      if (dncImage == null) {
        break missingId;
      }

      id = R.id.imagesContainer;
      ConstraintLayout imagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (imagesContainer == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a MaterialCardView.
      return new ViewStationOrDncImageBinding((MaterialCardView) rootView, bookingLocationImage,
          dncImage, imagesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
