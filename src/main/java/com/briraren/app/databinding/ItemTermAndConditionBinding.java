/*
 * Binds a layout with a MaterialCardView root holding an ImageView and a TextView, both required.
 * The inflate overloads create the card and pass it to bind. bind finds each child by ID, the
 * image first, and throws a NullPointerException naming the first missing ID.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class ItemTermAndConditionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * A child of the card, found by searching the root's descendants, not the root itself.
   */
  @NonNull
  public final ImageView imageview;

  @NonNull
  public final TextView textview;

  /**
   * Private, so bind is the only way to build one and every argument has already been found.
   */
  private ItemTermAndConditionBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageview, @NonNull TextView textview) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.textview = textview;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTermAndConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTermAndConditionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the card itself is returned; attaching below needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_term_and_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTermAndConditionBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so when both children are missing the message names imageview.
      ImageView imageview = ViewBindings.findChildViewById(rootView, R.id.imageview);
      if (imageview == null) {
        id = R.id.imageview;
        break missingId;
      }

      // Only searched after the image has been found; id is set only if this lookup fails.
      TextView textview = ViewBindings.findChildViewById(rootView, R.id.textview);
      if (textview == null) {
        id = R.id.textview;
        break missingId;
      }

      // ClassCastException if the layout root is not a MaterialCardView; the cast runs only after
      // both children are found.
      return new ItemTermAndConditionBinding((MaterialCardView) rootView, imageview, textview);
    }
    // id always holds the ID that failed when control reaches here, so the message names a real
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
