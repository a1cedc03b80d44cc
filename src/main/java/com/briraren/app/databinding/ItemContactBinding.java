/*
 * Binds a contact card whose root is a MaterialCardView holding an image and two TextViews for
 * hour and type. bind looks up hour_textview, imageview and type_textview in that order and builds
 * the binding only if all three exist. The root is typed as MaterialCardView rather than
 * ConstraintLayout, so getRoot gives callers the card API directly.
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
import com.virtuo.customer.R;

public final class ItemContactBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView hourTextview;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final TextView typeTextview;

  private ItemContactBinding(@NonNull MaterialCardView rootView, @NonNull TextView hourTextview,
      @NonNull ImageView imageview, @NonNull TextView typeTextview) {
    this.rootView = rootView;
    this.hourTextview = hourTextview;
    this.imageview = imageview;
    this.typeTextview = typeTextview;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is separate from inflation so the result wraps the card itself; a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The layout IDs use underscores while the fields are camelCase; R.id.hour_textview is
      // stored in hourTextview.
      id = R.id.hour_textview;
      TextView hourTextview = ViewBindings.findChildViewById(rootView, id);
      if (hourTextview == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.type_textview;
      TextView typeTextview = ViewBindings.findChildViewById(rootView, id);
      if (typeTextview == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a MaterialCardView.
      return new ItemContactBinding((MaterialCardView) rootView, hourTextview, imageview,
          typeTextview);
    }
    // id holds the ID that was not found, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
