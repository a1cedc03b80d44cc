/*
 * Wraps the item_bookings_no_rental_yet layout, a card with a call-to-action, an illustration and
 * two text views, so callers get typed references to its children. Both inflate overloads end in
 * bind. bind finds each child by id and throws a NullPointerException naming the first id it
 * cannot find. A built instance only hands back the references it was given.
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
import com.briraren.app.ui.view.PhoenixCardCTA;
import com.virtuo.customer.R;

public final class ItemBookingsNoRentalYetBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PhoenixCardCTA bookNowCta;

  @NonNull
  public final ImageView illustration;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView subtitle;

  private ItemBookingsNoRentalYetBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixCardCTA bookNowCta, @NonNull ImageView illustration,
      @NonNull TextView mainTitle, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.bookNowCta = bookNowCta;
    this.illustration = illustration;
    this.mainTitle = mainTitle;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingsNoRentalYetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingsNoRentalYetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but attachToRoot false, so it can derive layout params from parent
    // and still return the card itself, which bind needs; attaching is then done by hand. If
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_bookings_no_rental_yet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingsNoRentalYetBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // The lookups run in a fixed order, and a miss breaks straight to the throw below. If several
    // views are absent, only the first one is reported.
    missingId: {
      id = R.id.bookNowCta;
      PhoenixCardCTA bookNowCta = ViewBindings.findChildViewById(rootView, id);
      if (bookNowCta == null) {
        break missingId;
      }

      id = R.id.illustration;
      ImageView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Reached only when all four views were found. A root that is not a MaterialCardView fails
      // here with a ClassCastException.
      return new ItemBookingsNoRentalYetBinding((MaterialCardView) rootView, bookNowCta,
          illustration, mainTitle, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
