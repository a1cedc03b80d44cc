/*
 * Binds the item_home_offer_and_service card: a MaterialCardView root with a footer
 * call-to-action, a shapeable image, a title and start and end guidelines. inflate builds the
 * layout detached and optionally attaches it to a parent. It then delegates to bind, which
 * resolves the five children by ID one after another. A missing child ends bind with an exception
 * naming that ID, so the constructor only ever receives non-null views.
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

public final class ItemHomeOfferAndServiceBinding implements ViewBinding {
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
  public final TextView title;

  private ItemHomeOfferAndServiceBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixCardFooterCTA cta, @NonNull Guideline end, @NonNull ShapeableImageView image,
      @NonNull Guideline start, @NonNull TextView title) {
    this.rootView = rootView;
    this.cta = cta;
    this.end = end;
    this.image = image;
    this.start = start;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeOfferAndServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeOfferAndServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the card, not the parent, is the root that bind receives.
    View root = inflater.inflate(R.layout.item_home_offer_and_service, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeOfferAndServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so when a lookup fails and breaks out, id names
    // exactly the view that was not found. The lookups go cta, end, image, start, title, and only
    // the first gap is reported.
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
      // A view with this ID that is not a ShapeableImageView throws ClassCastException here
      // instead of being reported as missing.
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a MaterialCardView for this cast to succeed.
      return new ItemHomeOfferAndServiceBinding((MaterialCardView) rootView, cta, end, image, start,
          title);
    }
    // The numeric ID is turned into its resource name so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
