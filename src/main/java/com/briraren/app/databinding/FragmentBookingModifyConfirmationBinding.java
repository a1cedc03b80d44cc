/*
 * Binds the two children of the booking-modify confirmation layout, a header image and a title,
 * under a ConstraintLayout root. The inflate overloads build the tree and pass it to bind. bind
 * finds each child by id and throws with the missing child's resource name if either one is
 * absent.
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

import com.virtuo.customer.R;

public final class FragmentBookingModifyConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final TextView title;

  private FragmentBookingModifyConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageHeader, @NonNull TextView title) {
    this.rootView = rootView;
    this.imageHeader = imageHeader;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingModifyConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingModifyConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the new root is returned itself and is attached by hand
    // only when attachToParent is true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_booking_modify_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingModifyConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the id that failed. imageHeader is
    // checked first, so if both children are missing only imageHeader is reported.
    missingId: {
      id = R.id.imageHeader;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      // The title id constant comes from another library's R class, and the lookup matches only on
      // its integer value.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentBookingModifyConfirmationBinding((ConstraintLayout) rootView, imageHeader,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
