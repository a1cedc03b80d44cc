/*
 * Holds the title, body and positiveCta button of bottom_sheet_booking_confirmed, with the
 * ConstraintLayout root. Callers either inflate the layout, which then binds it, or bind an
 * already inflated root; both paths return the same kind of object or throw naming the missing
 * view.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

/** View binding for bottom_sheet_booking_confirmed. */
public final class BottomSheetBookingConfirmedBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView body;

  @NonNull
  public final com.google.android.material.button.MaterialButton positiveCta;

  private BottomSheetBookingConfirmedBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView title, @NonNull android.widget.TextView body, @NonNull com.google.android.material.button.MaterialButton positiveCta) {
    this.rootView = rootView;
    this.title = title;
    this.body = body;
    this.positiveCta = positiveCta;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBookingConfirmedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have no container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBookingConfirmedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_booking_confirmed, parent, false);
    // The view is added only after inflating, so bind below always receives the layout root rather
    // than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBookingConfirmedBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // holding the failing id.
    missingId: {
      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.body;
      android.widget.TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // positiveCta is the last lookup; reaching the constructor means all three views exist.
      id = R.id.positiveCta;
      com.google.android.material.button.MaterialButton positiveCta = ViewBindings.findChildViewById(rootView, id);
      if (positiveCta == null) {
        break missingId;
      }

      return new BottomSheetBookingConfirmedBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, title, body, positiveCta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the view by its resource name, in the package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
