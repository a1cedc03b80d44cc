/*
 * Binds the item_update_booking_confirmation layout, a ConstraintLayout with title, content and
 * price text views and a divider view. inflate builds the tree and calls bind. bind resolves the
 * four children in order and throws, naming the first absent id.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appsflyer.R;

public final class ItemUpdateBookingConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  private ItemUpdateBookingConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull View divider, @NonNull TextView price,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.divider = divider;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpdateBookingConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpdateBookingConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is named through the fully qualified R because the imported R used for some ids
    // below is a different class.
    View root = inflater.inflate(com.virtuo.customer.R.layout.item_update_booking_confirmation,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpdateBookingConfirmationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // content and title take their ids from the imported com.appsflyer.R, while divider and
      // price use the fully qualified R; each lookup matches only a view whose id equals the value
      // from the class used.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four views are found; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemUpdateBookingConfirmationBinding((ConstraintLayout) rootView, content, divider,
          price, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown when any of the four ids has no matching view under rootView, naming the first one
    // checked that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
