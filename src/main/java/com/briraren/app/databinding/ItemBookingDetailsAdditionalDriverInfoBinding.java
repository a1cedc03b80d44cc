/*
 * Binds one additional-driver row in booking details. The row holds initials and a name, a
 * picture, a remove action image, and a status icon with a status label. The inflate overloads
 * build the row and pass it to bind. bind resolves all six children in field order and returns a
 * binding only when every one is found. Otherwise it throws with the resource name of the first
 * missing id. The initials and picture are both required views, so the layout must keep both even
 * if only one is shown at a time.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.virtuo.customer.R;

public final class ItemBookingDetailsAdditionalDriverInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView initials;

  @NonNull
  public final TextView name;

  @NonNull
  public final ShapeableImageView picture;

  @NonNull
  public final ImageView removeAction;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusLabel;

  /**
   * Private, so a binding exists only after bind has found all six views; every field is therefore
   * non-null.
   */
  private ItemBookingDetailsAdditionalDriverInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView initials, @NonNull TextView name, @NonNull ShapeableImageView picture,
      @NonNull ImageView removeAction, @NonNull ImageView statusIcon,
      @NonNull TextView statusLabel) {
    this.rootView = rootView;
    this.initials = initials;
    this.name = name;
    this.picture = picture;
    this.removeAction = removeAction;
    this.statusIcon = statusIcon;
    this.statusLabel = statusLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsAdditionalDriverInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsAdditionalDriverInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so inflate returns the row itself for bind; attachToParent true needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_booking_details_additional_driver_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsAdditionalDriverInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run initials, name, picture, removeAction, statusIcon, statusLabel. A row missing
      // both the picture and the status label reports picture.
      id = R.id.initials;
      TextView initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.picture;
      ShapeableImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.removeAction;
      ImageView removeAction = ViewBindings.findChildViewById(rootView, id);
      if (removeAction == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      // The row root must be a ConstraintLayout, or the cast throws a ClassCastException.
      return new ItemBookingDetailsAdditionalDriverInfoBinding((ConstraintLayout) rootView, initials,
          name, picture, removeAction, statusIcon, statusLabel);
    }
    // The numeric id is turned into its resource name, so the error says which child the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
