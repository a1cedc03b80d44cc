/*
 * Binds the item_help_booking_claim layout, a ConstraintLayout with a claim-name text view and a
 * separator view. inflate builds the tree and calls bind. bind looks up both children in order and
 * either constructs the binding or throws a NullPointerException naming the first missing id.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class ItemHelpBookingClaimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView claimName;

  /**
   * Typed as a plain View, so any widget class under this id satisfies the binding.
   */
  @NonNull
  public final View separator;

  private ItemHelpBookingClaimBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView claimName, @NonNull View separator) {
    this.rootView = rootView;
    this.claimName = claimName;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpBookingClaimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpBookingClaimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_help_booking_claim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpBookingClaimBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id looked up last.
    int id;
    // claimName is checked before separator, and each break leaves id on the failing lookup. A
    // layout with the name but no separator reports separator.
    missingId: {
      id = R.id.claimName;
      TextView claimName = ViewBindings.findChildViewById(rootView, id);
      if (claimName == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Runs only when both children were found. The root must be a ConstraintLayout, or the cast
      // throws ClassCastException.
      return new ItemHelpBookingClaimBinding((ConstraintLayout) rootView, claimName, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
