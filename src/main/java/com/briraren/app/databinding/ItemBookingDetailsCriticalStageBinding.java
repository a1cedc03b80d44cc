/*
 * Gives typed access to a stage row inflated from item_booking_details_critical_stage. The row's
 * root is a ConstraintLayout holding two dotted lines, a card CTA, an icon and a title. inflate
 * builds the layout and passes its root to bind, which resolves the five children in a fixed
 * order. bind throws NullPointerException naming the first child that is missing; otherwise it
 * returns a holder whose fields stay fixed for its lifetime.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.PhoenixCardCTA;
import com.briraren.app.ui.view.PhoenixDottedLine;
import com.virtuo.customer.R;

public final class ItemBookingDetailsCriticalStageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixDottedLine bottomLine;

  @NonNull
  public final PhoenixCardCTA callToAction;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final PhoenixDottedLine topLine;

  /**
   * Private; instances come only from bind, once each of the five views has been found.
   */
  private ItemBookingDetailsCriticalStageBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixDottedLine bottomLine, @NonNull PhoenixCardCTA callToAction,
      @NonNull ImageView icon, @NonNull TextView title, @NonNull PhoenixDottedLine topLine) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.callToAction = callToAction;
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
  public static ItemBookingDetailsCriticalStageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsCriticalStageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value as the inflated row, while parent still supplies its
    // layout params.
    View root = inflater.inflate(R.layout.item_booking_details_critical_stage, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsCriticalStageBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id for the error message.
    int id;
    missingId: {
      // The order here decides which id is reported: if bottomLine and topLine are both absent,
      // the error names bottomLine.
      id = R.id.bottomLine;
      PhoenixDottedLine bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.callToAction;
      // A view with this id that is not a PhoenixCardCTA makes this assignment throw
      // ClassCastException instead of reaching the missing-id path.
      PhoenixCardCTA callToAction = ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
        break missingId;
      }

      // The icon and title lookups use the id constants of com.appsflyer.R, so the children must
      // carry ids with those values to be found.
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

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemBookingDetailsCriticalStageBinding((ConstraintLayout) rootView, bottomLine,
          callToAction, icon, title, topLine);
    }
    // Reached only through a break; id then holds the first missing child's id, which is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
