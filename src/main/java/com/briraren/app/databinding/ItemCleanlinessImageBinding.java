/*
 * Binds the cleanliness image item layout, a ConstraintLayout holding a ShapeableImageView and an
 * ImageView, to typed final fields. inflate builds R.layout.item_cleanliness_image and passes the
 * root to bind. bind finds picture and then retry_front, and throws with the first missing id.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.briraren.app.R;

public final class ItemCleanlinessImageBinding implements ViewBinding {
  /**
   * Top view of the layout; bind's cast requires a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView picture;

  @NonNull
  public final ImageView retryFront;

  private ItemCleanlinessImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView picture, @NonNull ImageView retryFront) {
    this.rootView = rootView;
    this.picture = picture;
    this.retryFront = retryFront;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCleanlinessImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCleanlinessImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the optional addView below does it and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cleanliness_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCleanlinessImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // If picture is missing, retry_front is never looked up, so the message names exactly one id,
    // the first missing one.
    missingId: {
      id = R.id.picture;
      ShapeableImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.retry_front;
      ImageView retryFront = ViewBindings.findChildViewById(rootView, id);
      if (retryFront == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after both lookups succeed, so a wrong root class
      // throws ClassCastException here.
      return new ItemCleanlinessImageBinding((ConstraintLayout) rootView, picture, retryFront);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
