/*
 * Inflates the bottom_sheet_booking_detail_additional_driver_rules layout and exposes its seven
 * required child views as public final fields, with getRoot returning the top ConstraintLayout.
 * Both inflate overloads hand the inflated root to bind. bind searches under that root for each id
 * in alphabetical order and stops at the first one it cannot find, throwing a NullPointerException
 * that carries that id's resource name. The two Guideline fields, start and end, must be present
 * too, just like the visible text and toolbar views.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.R;
import com.briraren.app.ui.view.PhoenixInformativeMessage;

public final class BottomSheetBookingDetailAdditionalDriverRulesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView drive;

  @NonNull
  public final Guideline end;

  @NonNull
  public final PhoenixInformativeMessage information;

  @NonNull
  public final TextView lockUnlock;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Guideline start;

  private BottomSheetBookingDetailAdditionalDriverRulesBinding(
      @NonNull final ConstraintLayout rootView, @NonNull final TextView description,
      @NonNull final TextView drive, @NonNull final Guideline end,
      @NonNull final PhoenixInformativeMessage information, @NonNull final TextView lockUnlock,
      @NonNull final MaterialToolbar matToolbar, @NonNull final Guideline start) {
    this.rootView = rootView;
    this.description = description;
    this.drive = drive;
    this.end = end;
    this.information = information;
    this.lockUnlock = lockUnlock;
    this.matToolbar = matToolbar;
    this.start = start;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBookingDetailAdditionalDriverRulesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is built without params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBookingDetailAdditionalDriverRulesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, and attachToParent decides whether the root is added
    // afterwards. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_booking_detail_additional_driver_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBookingDetailAdditionalDriverRulesBinding bind(
      @NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.description;
      // The assignment checks the found view's type, so a non-TextView under this id throws
      // ClassCastException here instead of the missing-view error.
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.drive;
      TextView drive = ViewBindings.findChildViewById(rootView, id);
      if (drive == null) {
        break missingId;
      }

      id = R.id.end;
      // A Guideline is looked up like any other view, so a layout without the end guideline fails
      // here, even though a guideline is never drawn.
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.information;
      PhoenixInformativeMessage information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      id = R.id.lockUnlock;
      TextView lockUnlock = ViewBindings.findChildViewById(rootView, id);
      if (lockUnlock == null) {
        break missingId;
      }

      id = R.id.matToolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new BottomSheetBookingDetailAdditionalDriverRulesBinding((ConstraintLayout) rootView,
          description, drive, end, information, lockUnlock, matToolbar, start);
    }
    // Only the first gap is reported. If drive and lockUnlock are both missing, the message names
    // drive, because lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
