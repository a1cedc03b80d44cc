/*
 * Inflates the calendar screen layout and wraps its views in a single object whose public fields
 * are all guaranteed present. inflate creates the tree and delegates to bind. bind walks eight ids
 * in order: four TextViews for start and end values, a RecyclerView, a FrameLayout, and an
 * included block that it binds through ViewCalendarBottomSheetBinding. Any id that is absent ends
 * bind with a NullPointerException that names that id, and no partial binding is returned.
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

/** View binding for fragment_calendar. */
public final class FragmentCalendarBinding implements ViewBinding {
  /**
   * Private root, exposed only as a CoordinatorLayout through getRoot.
   */
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar toolbar;

  @NonNull
  public final android.widget.TextView startDateTextview;

  @NonNull
  public final android.widget.TextView startHourTextview;

  @NonNull
  public final android.widget.TextView endDateTextview;

  @NonNull
  public final android.widget.TextView endHourTextview;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView calendarRecyclerview;

  @NonNull
  public final android.widget.FrameLayout bottomSheet;

  /**
   * Nested binding for the included bottom-sheet block, not a single widget; the FrameLayout field
   * above is a separate view with its own id.
   */
  @NonNull
  public final ViewCalendarBottomSheetBinding bottomSheetLayout;

  /**
   * Reachable only from bind, which supplies views it has already null-checked; the constructor
   * itself just stores them.
   */
  private FragmentCalendarBinding(@NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView, @NonNull com.google.android.material.appbar.MaterialToolbar toolbar, @NonNull android.widget.TextView startDateTextview, @NonNull android.widget.TextView startHourTextview, @NonNull android.widget.TextView endDateTextview, @NonNull android.widget.TextView endHourTextview, @NonNull androidx.recyclerview.widget.RecyclerView calendarRecyclerview, @NonNull android.widget.FrameLayout bottomSheet, @NonNull ViewCalendarBottomSheetBinding bottomSheetLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.startDateTextview = startDateTextview;
    this.startHourTextview = startHourTextview;
    this.endDateTextview = endDateTextview;
    this.endHourTextview = endHourTextview;
    this.calendarRecyclerview = calendarRecyclerview;
    this.bottomSheet = bottomSheet;
    this.bottomSheetLayout = bottomSheetLayout;
  }

  @Override
  @NonNull
  public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller decides where getRoot goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout root itself; the parent,
    // if given, only shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a check breaks out it holds exactly the id that came
    // back null.
    int id;
    // Control leaves this block either through the return at its end or through a break on the
    // first missing view; the code after the block runs only in the failure case.
    missingId: {
      id = R.id.toolbar;
      com.google.android.material.appbar.MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.startDateTextview;
      android.widget.TextView startDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (startDateTextview == null) {
        break missingId;
      }

      id = R.id.startHourTextview;
      android.widget.TextView startHourTextview = ViewBindings.findChildViewById(rootView, id);
      if (startHourTextview == null) {
        break missingId;
      }

      id = R.id.endDateTextview;
      android.widget.TextView endDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (endDateTextview == null) {
        break missingId;
      }

      id = R.id.endHourTextview;
      android.widget.TextView endHourTextview = ViewBindings.findChildViewById(rootView, id);
      if (endHourTextview == null) {
        break missingId;
      }

      id = R.id.calendarRecyclerview;
      androidx.recyclerview.widget.RecyclerView calendarRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (calendarRecyclerview == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      android.widget.FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      // The included layout's root is found by the include's id and checked for null before being
      // handed to the nested binding's bind.
      id = R.id.bottomSheetLayout;
      View bottomSheetLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayoutView == null) {
        break missingId;
      }
      ViewCalendarBottomSheetBinding bottomSheetLayout = ViewCalendarBottomSheetBinding.bind(bottomSheetLayoutView);

      // Casting rootView assumes bind was given the layout root; any other view type makes the
      // cast throw ClassCastException.
      return new FragmentCalendarBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView, toolbar, startDateTextview, startHourTextview, endDateTextview, endHourTextview, calendarRecyclerview, bottomSheet, bottomSheetLayout);
    }
    // Turns the numeric id into a name in package:id/entry form, so the NullPointerException
    // message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
