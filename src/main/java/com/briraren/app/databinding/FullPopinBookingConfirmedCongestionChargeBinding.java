/*
 * Holds typed references to a full-screen layout rooted in a ConstraintLayout, with an image,
 * title and message text views, guidelines and an extended floating action button. bind looks up
 * seven children in order, then checks that the confirmButton, title and subtitle ids exist,
 * throwing NullPointerException with the name of the first missing id. The constructor keeps
 * actionButton, titleTextview and messageTextview, and resolves confirmButton, title and subtitle
 * itself by id.
 */
package com.briraren.app.databinding;

import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class FullPopinBookingConfirmedCongestionChargeBinding implements ViewBinding {
  /**
   * Filled in the constructor from the confirmButton id. Its declared type is MaterialButton, so
   * the view under that id must be a MaterialButton or a subclass of it.
   */
  @NonNull
  public final com.google.android.material.button.MaterialButton confirmButton;

  /**
   * title and titleTextview are separate views found under different ids.
   */
  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView subtitle;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton actionButton;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final TextView messageTextview;

  public FullPopinBookingConfirmedCongestionChargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull ExtendedFloatingActionButton actionButton,
      @NonNull Guideline guidelineStart, @NonNull ImageView hippoImage,
      @NonNull Guideline guidelineEnd, @NonNull TextView titleTextview,
      @NonNull TextView messageTextview) {
    // bind confirms these three ids before construction; findViewById returns null for any that
    // are absent.
    this.confirmButton = rootView.findViewById(R.id.confirmButton);
    this.title = rootView.findViewById(R.id.title);
    this.subtitle = rootView.findViewById(R.id.subtitle);
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleTextview = titleTextview;
    this.messageTextview = messageTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static FullPopinBookingConfirmedCongestionChargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }
      id = R.id.actionButton;
      ExtendedFloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }
      id = R.id.hippoImage;
      ImageView hippoImage = ViewBindings.findChildViewById(rootView, id);
      if (hippoImage == null) {
        break missingId;
      }
      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }
      id = R.id.titleTextview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }
      id = R.id.messageTextview;
      TextView messageTextview = ViewBindings.findChildViewById(rootView, id);
      if (messageTextview == null) {
        break missingId;
      }
      // Presence checks only; the views are fetched again in the constructor.
      id = R.id.confirmButton;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.title;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.subtitle;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      // Reached only after all ten ids have been found.
      return new FullPopinBookingConfirmedCongestionChargeBinding((ConstraintLayout) rootView, backgroundView, actionButton, guidelineStart, hippoImage, guidelineEnd, titleTextview, messageTextview);
    }
    // The message names the first of the ten ids that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
