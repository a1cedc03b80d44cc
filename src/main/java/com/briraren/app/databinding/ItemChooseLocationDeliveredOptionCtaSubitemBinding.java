/*
 * Binds a call-to-action section: a ConstraintLayout holding a title, a subtitle, a shaped image
 * and two guidelines. It can be inflated alone through the inflate overloads, or wrapped around an
 * existing view through bind, which is how ItemChooseLocationDeliveredOptionBinding builds its cta
 * field. bind checks ctaSubtitle, ctaTitle, dncImage, endMargin and startMargin in that order and
 * throws for the first one missing.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.virtuo.customer.R;

public final class ItemChooseLocationDeliveredOptionCtaSubitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ctaSubtitle;

  @NonNull
  public final TextView ctaTitle;

  /**
   * Typed as ShapeableImageView, so callers get its shape appearance API in addition to the plain
   * ImageView one.
   */
  @NonNull
  public final ShapeableImageView dncImage;

  /**
   * Resolved only within this section's root view, not within the row that contains it.
   */
  @NonNull
  public final Guideline endMargin;

  @NonNull
  public final Guideline startMargin;

  private ItemChooseLocationDeliveredOptionCtaSubitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ctaSubtitle, @NonNull TextView ctaTitle,
      @NonNull ShapeableImageView dncImage, @NonNull Guideline endMargin,
      @NonNull Guideline startMargin) {
    this.rootView = rootView;
    this.ctaSubtitle = ctaSubtitle;
    this.ctaTitle = ctaTitle;
    this.dncImage = dncImage;
    this.endMargin = endMargin;
    this.startMargin = startMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseLocationDeliveredOptionCtaSubitemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseLocationDeliveredOptionCtaSubitemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but attachment happens separately, so the returned binding
    // always wraps the section root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_choose_location_delivered_option_cta_subitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseLocationDeliveredOptionCtaSubitemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ctaSubtitle;
      TextView ctaSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ctaSubtitle == null) {
        break missingId;
      }

      id = R.id.ctaTitle;
      TextView ctaTitle = ViewBindings.findChildViewById(rootView, id);
      if (ctaTitle == null) {
        break missingId;
      }

      id = R.id.dncImage;
      ShapeableImageView dncImage = ViewBindings.findChildViewById(rootView, id);
      if (dncImage == null) {
        break missingId;
      }

      id = R.id.endMargin;
      Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
      if (endMargin == null) {
        break missingId;
      }

      id = R.id.startMargin;
      Guideline startMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMargin == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a ConstraintLayout, and this also applies
      // when it arrives as the outer row's cta view.
      return new ItemChooseLocationDeliveredOptionCtaSubitemBinding((ConstraintLayout) rootView,
          ctaSubtitle, ctaTitle, dncImage, endMargin, startMargin);
    }
    // Formats the failed ID as its resource name; a missing dncImage, for example, gives a message
    // ending in the name of R.id.dncImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
