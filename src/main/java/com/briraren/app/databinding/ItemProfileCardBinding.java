/*
 * Holds typed references to the views of the item_profile_card layout. Either inflate overload
 * builds the view tree and hands its root to bind, and bind can also be called directly on a view
 * inflated elsewhere. bind looks up each required child by id in a fixed order and calls the
 * private constructor only after all six are found. As a result, every field of a returned
 * instance is set, and a layout missing a child fails at bind time rather than at first use.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.virtuo.customer.R;

public final class ItemProfileCardBinding implements ViewBinding {
  /**
   * The card at the top of the layout. getRoot returns this same object, and it is the view under
   * which bind searches for every child.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PhoenixCardFooterCTA cta;

  @NonNull
  public final Guideline end;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemProfileCardBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixCardFooterCTA cta, @NonNull Guideline end,
      @NonNull ShapeableImageView image, @NonNull Guideline start, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cta = cta;
    this.end = end;
    this.image = image;
    this.start = start;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Form without a parent: the inflater gives the root no layout params from a container, and the
   * view is left detached.
   */
  @NonNull
  public static ItemProfileCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params; attaching is left to the addView
    // below. Because of that, attachToParent true with a null parent throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.item_profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cta;
      PhoenixCardFooterCTA cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView throws ClassCastException here, after all six
      // lookups have already passed.
      return new ItemProfileCardBinding((MaterialCardView) rootView, cta, end, image, start,
          subtitle, title);
    }
    // Reached only through a break. For example, if cta is found but end is not, id still holds
    // R.id.end, so the message names end, and image, start, subtitle and title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
