/*
 * Binds the item_tuto_badge_transfert card: a MaterialCardView root with a title TextView, a
 * subtitle TextView and a MaterialButton. The inflate overloads inflate the layout and give its
 * root to bind. bind checks titleTextview, subtitleTextview and button in that order and builds
 * the binding only once all three are present. Otherwise it throws NullPointerException with the
 * first missing ID's resource name.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

/** View binding for item_tuto_badge_transfert. */
public final class ItemTutoBadgeTransfertBinding implements ViewBinding {
  @NonNull
  private final com.google.android.material.card.MaterialCardView rootView;

  @NonNull
  public final android.widget.TextView titleTextview;

  @NonNull
  public final android.widget.TextView subtitleTextview;

  /**
   * A MaterialButton, so callers set its click listener through this field.
   */
  @NonNull
  public final com.google.android.material.button.MaterialButton button;

  private ItemTutoBadgeTransfertBinding(@NonNull com.google.android.material.card.MaterialCardView rootView, @NonNull android.widget.TextView titleTextview, @NonNull android.widget.TextView subtitleTextview, @NonNull com.google.android.material.button.MaterialButton button) {
    this.rootView = rootView;
    this.titleTextview = titleTextview;
    this.subtitleTextview = subtitleTextview;
    this.button = button;
  }

  @Override
  @NonNull
  public com.google.android.material.card.MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutoBadgeTransfertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutoBadgeTransfertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here; parent only shapes the layout params, and the add happens below
    // if attachToParent is set.
    View root = inflater.inflate(R.layout.item_tuto_badge_transfert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutoBadgeTransfertBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a shared exit: each null lookup breaks out with id already naming
    // the view that was not found.
    missingId: {
      id = R.id.titleTextview;
      // findChildViewById searches the root's children and their subtrees, never the root itself.
      android.widget.TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.subtitleTextview;
      android.widget.TextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.button;
      com.google.android.material.button.MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView throws ClassCastException here, after every lookup
      // has succeeded.
      return new ItemTutoBadgeTransfertBinding((com.google.android.material.card.MaterialCardView) rootView, titleTextview, subtitleTextview, button);
    }
    // For example, a layout without button ends here with id set to R.id.button, and the message
    // gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
