/*
 * Holds typed references to the views of a booking-status item whose root is a ConstraintLayout.
 * The static bind method resolves eight required children by ID in a fixed order and passes them
 * to the constructor. At the first child it cannot find, it instead throws a NullPointerException
 * naming that resource. The constructor stores the views it is given in public final fields and
 * fills three more fields by calling findViewById on the root, and getRoot returns that root.
 */
package com.briraren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.virtuo.customer.R;

/**
 * Every field is final and set once in the constructor, so a binding always points at the same
 * view objects for its whole life.
 */
public final class ItemBookingStatusBinding implements ViewBinding {
  @NonNull
  public final android.widget.TextView statusTextview;

  @NonNull
  public final android.widget.TextView statusDateTextview;

  @NonNull
  public final android.widget.ImageView statusImageview;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Chip actionChip;

  @NonNull
  public final Chip depositActionChip;

  @NonNull
  public final Group depositCaptureInfo;

  @NonNull
  public final TextView statusDateTextView;

  @NonNull
  public final ImageView statusImageView;

  @NonNull
  public final TextView statusTextView;

  /**
   * Parameters arrive in the same order bind resolves them, so the two must be kept in step if a
   * view is added or removed.
   */
  public ItemBookingStatusBinding(@NonNull ConstraintLayout rootView, @NonNull Chip actionChip,
      @NonNull Chip depositActionChip, @NonNull Group depositCaptureInfo,
      @NonNull ImageView depositCaptureInfoIcon, @NonNull TextView depositCaptureInfoText,
      @NonNull TextView statusDateTextView, @NonNull ImageView statusImageView,
      @NonNull TextView statusTextView) {
    // These three lookups search the root's own tree rather than using the arguments, so their
    // values depend on which IDs exist in that tree at construction time.
    this.statusTextview = rootView.findViewById(R.id.statusTextview);
    this.statusDateTextview = rootView.findViewById(R.id.statusDateTextview);
    this.statusImageview = rootView.findViewById(R.id.statusImageview);
    this.rootView = rootView;
    this.actionChip = actionChip;
    this.depositActionChip = depositActionChip;
    this.depositCaptureInfo = depositCaptureInfo;
    this.statusDateTextView = statusDateTextView;
    this.statusImageView = statusImageView;
    this.statusTextView = statusTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingStatusBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being resolved, so after a break it still names the view
    // that was not found.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below without
    // nesting the checks.
    missingId: {
      // Lookups run in this order, so if both depositActionChip and statusTextView are absent, the
      // exception names depositActionChip because it is checked first.
      id = R.id.action_chip;
      Chip actionChip = ViewBindings.findChildViewById(rootView, id);
      if (actionChip == null) {
        break missingId;
      }

      id = R.id.depositActionChip;
      Chip depositActionChip = ViewBindings.findChildViewById(rootView, id);
      if (depositActionChip == null) {
        break missingId;
      }

      id = R.id.depositCaptureInfo;
      Group depositCaptureInfo = ViewBindings.findChildViewById(rootView, id);
      if (depositCaptureInfo == null) {
        break missingId;
      }

      id = R.id.depositCaptureInfoIcon;
      ImageView depositCaptureInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (depositCaptureInfoIcon == null) {
        break missingId;
      }

      id = R.id.depositCaptureInfoText;
      TextView depositCaptureInfoText = ViewBindings.findChildViewById(rootView, id);
      if (depositCaptureInfoText == null) {
        break missingId;
      }

      id = R.id.status_date_textview;
      TextView statusDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusDateTextView == null) {
        break missingId;
      }

      id = R.id.status_imageview;
      ImageView statusImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusImageView == null) {
        break missingId;
      }

      id = R.id.status_textview;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new ItemBookingStatusBinding((ConstraintLayout) rootView, actionChip,
          depositActionChip, depositCaptureInfo, depositCaptureInfoIcon, depositCaptureInfoText,
          statusDateTextView, statusImageView, statusTextView);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, and throws
    // Resources.NotFoundException for an ID that is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
