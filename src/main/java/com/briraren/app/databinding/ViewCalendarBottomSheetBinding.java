/*
 * Binds the view_calendar_bottom_sheet layout: a ConstraintLayout root with three TextViews, a
 * ConstraintLayout Group, a HorizontalScrollView and a LinearLayout. The inflate overloads inflate
 * the layout and pass its root to bind. bind looks up the six children in declaration order,
 * stopping at the first missing one with a NullPointerException naming it. Because every lookup
 * searches below the root, hoursLinearlayout is found by ID wherever it sits in the tree, not only
 * as a direct child.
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

/** View binding for view_calendar_bottom_sheet. */
public final class ViewCalendarBottomSheetBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView hourTitle;

  @NonNull
  public final android.widget.TextView pickUpHour;

  @NonNull
  public final android.widget.TextView deliveryText;

  /**
   * A ConstraintLayout Group has an ID and is found like any child; setting its visibility applies
   * to the views it references in the layout.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group deliveryGroup;

  @NonNull
  public final android.widget.HorizontalScrollView hoursHorizontalscrollview;

  /**
   * A LinearLayout bound directly, so callers can add or remove its child views through this field
   * without going through the scroll view.
   */
  @NonNull
  public final android.widget.LinearLayout hoursLinearlayout;

  private ViewCalendarBottomSheetBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView hourTitle, @NonNull android.widget.TextView pickUpHour, @NonNull android.widget.TextView deliveryText, @NonNull androidx.constraintlayout.widget.Group deliveryGroup, @NonNull android.widget.HorizontalScrollView hoursHorizontalscrollview, @NonNull android.widget.LinearLayout hoursLinearlayout) {
    this.rootView = rootView;
    this.hourTitle = hourTitle;
    this.pickUpHour = pickUpHour;
    this.deliveryText = deliveryText;
    this.deliveryGroup = deliveryGroup;
    this.hoursHorizontalscrollview = hoursHorizontalscrollview;
    this.hoursLinearlayout = hoursLinearlayout;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalendarBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false: parent only gives layout params, and the root is attached below only
    // when attachToParent is set.
    View root = inflater.inflate(R.layout.view_calendar_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the single exit for misses; id is reassigned before each lookup so it
    // always holds the ID being searched.
    missingId: {
      id = R.id.hourTitle;
      // findChildViewById checks the root's children and their subtrees, not the root itself, so
      // the root's own ID can never match here.
      android.widget.TextView hourTitle = ViewBindings.findChildViewById(rootView, id);
      if (hourTitle == null) {
        break missingId;
      }

      id = R.id.pickUpHour;
      android.widget.TextView pickUpHour = ViewBindings.findChildViewById(rootView, id);
      if (pickUpHour == null) {
        break missingId;
      }

      id = R.id.deliveryText;
      android.widget.TextView deliveryText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryText == null) {
        break missingId;
      }

      id = R.id.deliveryGroup;
      // A Group is looked up like any view; it fails the same way if absent.
      androidx.constraintlayout.widget.Group deliveryGroup = ViewBindings.findChildViewById(rootView, id);
      if (deliveryGroup == null) {
        break missingId;
      }

      id = R.id.hoursHorizontalscrollview;
      android.widget.HorizontalScrollView hoursHorizontalscrollview = ViewBindings.findChildViewById(rootView, id);
      if (hoursHorizontalscrollview == null) {
        break missingId;
      }

      id = R.id.hoursLinearlayout;
      // Checked last, so it is only reached when the five views before it were all found.
      android.widget.LinearLayout hoursLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (hoursLinearlayout == null) {
        break missingId;
      }

      // After all six lookups succeed, the root is cast; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new ViewCalendarBottomSheetBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, hourTitle, pickUpHour, deliveryText, deliveryGroup, hoursHorizontalscrollview, hoursLinearlayout);
    }
    // For example, if deliveryGroup is missing, id was last set to R.id.deliveryGroup, and the
    // message names it while the two views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
