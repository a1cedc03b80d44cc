/*
 * Binds the item_booking_details_success_stage layout, whose root is a ConstraintLayout rather
 * than a card, to fields for its six children: two PhoenixDottedLine views, a PhoenixCardCTA, two
 * TextViews and an ImageView. Inflation goes through inflate, which passes the new root to bind.
 * bind resolves each child by id in a fixed order and either returns a binding holding all six or
 * throws naming the first id it could not find.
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

import com.briraren.app.ui.view.PhoenixCardCTA;
import com.briraren.app.ui.view.PhoenixDottedLine;
import com.virtuo.customer.R;

public final class ItemBookingDetailsSuccessStageBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixDottedLine bottomLine;

  @NonNull
  public final PhoenixCardCTA callToAction;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final PhoenixDottedLine topLine;

  private ItemBookingDetailsSuccessStageBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixDottedLine bottomLine, @NonNull PhoenixCardCTA callToAction,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView title,
      @NonNull PhoenixDottedLine topLine) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.callToAction = callToAction;
    this.description = description;
    this.icon = icon;
    this.title = title;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsSuccessStageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsSuccessStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the inflated root; a parent, if given, only
    // contributes layout params here.
    View root = inflater.inflate(R.layout.item_booking_details_success_stage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsSuccessStageBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // A null from any lookup breaks to the end of this block, leaving id set to that child's id,
    // and the throw then reports it. With bottomLine present but callToAction absent, the error
    // names callToAction.
    missingId: {
      id = R.id.bottomLine;
      PhoenixDottedLine bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.callToAction;
      PhoenixCardCTA callToAction = ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLine;
      PhoenixDottedLine topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when bind receives a root that is not a
      // ConstraintLayout.
      return new ItemBookingDetailsSuccessStageBinding((ConstraintLayout) rootView, bottomLine,
          callToAction, description, icon, title, topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
