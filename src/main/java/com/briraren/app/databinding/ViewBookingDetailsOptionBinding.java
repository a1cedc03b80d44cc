/*
 * Wraps a booking-details option row rooted in a ConstraintLayout and holds its icon image and
 * title text view. Inflation funnels into bind, which resolves both children by id and returns a
 * binding only when both exist. Otherwise it throws naming the first missing one.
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

import com.briraren.app.R;

/**
 * A view binding for the view_booking_details_option layout.
 * This binding provides access to the views within the layout.
 *
 * @see ViewBinding
 */
public final class ViewBookingDetailsOptionBinding implements ViewBinding {
  /**
   * Private root, surfaced by getRoot as a ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView optionIcon;

  @NonNull
  public final TextView optionTitle;

  private ViewBookingDetailsOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView optionIcon, @NonNull TextView optionTitle) {
    this.rootView = rootView;
    this.optionIcon = optionIcon;
    this.optionTitle = optionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params are attached to the root.
   */
  @NonNull
  public static ViewBookingDetailsOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only to build layout params. addView performs the
   * optional attach, so bind always receives the option row itself.
   */
  @NonNull
  public static ViewBookingDetailsOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_booking_details_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks option_icon before option_title, so a layout missing both reports option_icon. On
   * success the root is cast to ConstraintLayout, which throws ClassCastException for any other
   * root type.
   */
  @NonNull
  public static ViewBookingDetailsOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.option_icon;
      ImageView optionIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      id = R.id.option_title;
      TextView optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      return new ViewBookingDetailsOptionBinding((ConstraintLayout) rootView, optionIcon,
          optionTitle);
    }
    // Resolves the id of the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
