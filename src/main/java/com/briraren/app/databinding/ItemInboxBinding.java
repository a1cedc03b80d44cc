/*
 * Binds the item_inbox card: a close ImageButton plus title and subtitle text views under a
 * MaterialCardView root. The close button's id is read from the imported R class, while the layout
 * and the two text ids use a fully qualified R. bind resolves them in that order and throws a
 * NullPointerException on the first missing one.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.leanplum.fcm.R;

public final class ItemInboxBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView subtitleTextview;

  @NonNull
  public final TextView titleTextview;

  private ItemInboxBinding(@NonNull MaterialCardView rootView, @NonNull ImageButton closeButton,
      @NonNull TextView subtitleTextview, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.subtitleTextview = subtitleTextview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Written fully qualified because the simple name R in this file refers to the imported class.
    View root = inflater.inflate(com.virtuo.customer.R.layout.item_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInboxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This id comes through the imported R, unlike the two text ids below, and must still match
      // a view in the inflated layout for the lookup to succeed.
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.subtitle_textview;
      TextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The cast to MaterialCardView must match the layout root, which getRoot then returns with
      // that type.
      return new ItemInboxBinding((MaterialCardView) rootView, closeButton, subtitleTextview,
          titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
