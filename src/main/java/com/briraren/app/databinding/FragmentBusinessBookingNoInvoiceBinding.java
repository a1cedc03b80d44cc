/*
 * Binds the views of the business-booking no-invoice layout: a toolbar, a separate toolbar title
 * text, and a title and body text. bind resolves the children by id in order and throws with the
 * resource name of the first missing one. mainLayout is not looked up at all; it is the root
 * itself, so getRoot and mainLayout return the same object.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class FragmentBusinessBookingNoInvoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bodyTextview;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final TextView titleToolbar;

  @NonNull
  public final Toolbar toolbar;

  private FragmentBusinessBookingNoInvoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bodyTextview, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView titleTextview, @NonNull TextView titleToolbar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bodyTextview = bodyTextview;
    this.mainLayout = mainLayout;
    this.titleTextview = titleTextview;
    this.titleToolbar = titleToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusinessBookingNoInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusinessBookingNoInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root, and attaching is done by hand
    // below. attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_business_booking_no_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusinessBookingNoInvoiceBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so breaking out of this labeled block leaves it naming
    // the first child that was not found.
    missingId: {
      // findChildViewById searches only below the root, so the root cannot be found by its own id.
      // That is why mainLayout is taken by casting instead of a lookup.
      id = R.id.body_textview;
      TextView bodyTextview = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextview == null) {
        break missingId;
      }

      // The root view itself is the main layout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.title_toolbar;
      TextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      // The toolbar id is read from another library's R class, and only its integer value is used
      // in the lookup. The field is the AppCompat Toolbar type, so the layout's view at this id
      // must be that class or a subclass.
      id = com.leanplum.fcm.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as mainLayout, so both fields
      // refer to one view.
      return new FragmentBusinessBookingNoInvoiceBinding((ConstraintLayout) rootView, bodyTextview,
          mainLayout, titleTextview, titleToolbar, toolbar);
    }
    // If the root is not a ConstraintLayout, the cast above for mainLayout throws
    // ClassCastException before any child lookup; only missing children reach this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
