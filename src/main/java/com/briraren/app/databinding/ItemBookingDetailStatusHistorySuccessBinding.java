/*
 * Binds one row of a booking status history: a title and an icon set between a top and a bottom
 * PhoenixDottedLine. The inflate overloads create the row and pass its root to bind. bind resolves
 * the four children by id in field order and builds the binding only if all are present. Otherwise
 * it throws naming the first missing id. Callers reach each part of the row through the final
 * fields.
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

import com.briraren.app.ui.view.PhoenixDottedLine;
import com.virtuo.customer.R;

public final class ItemBookingDetailStatusHistorySuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixDottedLine bottomLine;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final PhoenixDottedLine topLine;

  private ItemBookingDetailStatusHistorySuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixDottedLine bottomLine, @NonNull ImageView icon, @NonNull TextView title,
      @NonNull PhoenixDottedLine topLine) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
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
  public static ItemBookingDetailStatusHistorySuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailStatusHistorySuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the row root, not parent, is what bind receives; a later addView
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_booking_detail_status_history_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailStatusHistorySuccessBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // Order of checks is bottomLine, icon, title, topLine, so a row missing both lines reports
      // bottomLine.
      id = R.id.bottomLine;
      PhoenixDottedLine bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // The icon and title ids are read from a different imported R class than the row's other
      // ids; all four must still be found under this root.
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

      // The cast requires the row root to be a ConstraintLayout; any other type throws a
      // ClassCastException.
      return new ItemBookingDetailStatusHistorySuccessBinding((ConstraintLayout) rootView,
          bottomLine, icon, title, topLine);
    }
    // Gives the missing id as its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
