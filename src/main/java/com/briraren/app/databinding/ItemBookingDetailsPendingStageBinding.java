/*
 * Holds typed references to the views of one pending-stage row: an icon, a title, a description, a
 * call-to-action and two dotted lines. Callers either go through inflate, which loads
 * R.layout.item_booking_details_pending_stage and then calls bind, or call bind on an existing
 * root such as a recycled row. bind looks up six required children in order and constructs the
 * instance only if all are present. Otherwise it throws naming the first missing id.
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

public final class ItemBookingDetailsPendingStageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bottomLine and topLine are two separate PhoenixDottedLine views, so each can be changed
   * independently of the other.
   */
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

  /**
   * The constructor is private, so instances come only from bind, which passes in the views it
   * found.
   */
  private ItemBookingDetailsPendingStageBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemBookingDetailsPendingStageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsPendingStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_booking_details_pending_stage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsPendingStageBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // The set-then-check order keeps id on the lookup that just ran. If description is missing,
    // the break leaves id at R.id.description and the message names it.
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

      // The icon and title ids come from com.appsflyer.R, and the lookup matches whatever integer
      // those constants hold.
      id = com.appsflyer.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLine;
      PhoenixDottedLine topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // This is reached only after all six lookups return non-null, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ItemBookingDetailsPendingStageBinding((ConstraintLayout) rootView, bottomLine,
          callToAction, description, icon, title, topLine);
    }
    // getResourceName gives the "package:type/entry" form and throws Resources.NotFoundException
    // if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
