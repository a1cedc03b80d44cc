/*
 * Binds a constraint-layout section header holding two text views, two guidelines and a separator
 * view. Both inflate overloads feed the new root into bind. Bind looks the five children up in a
 * fixed order and throws on the first missing one. A successful bind yields an instance whose
 * public fields are all non-null.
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

import com.appsflyer.R;

public final class ItemPendingSearchDetailsTitleSectionBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final Guideline end;

  @NonNull public final TextView notYetSelected;

  @NonNull public final TextView sectionTitle;

  @NonNull public final Guideline start;

  /**
   * Typed only as View, so any view class with this ID satisfies the lookup.
   */
  @NonNull public final View topSeparator;

  private ItemPendingSearchDetailsTitleSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline end, @NonNull TextView notYetSelected, @NonNull TextView sectionTitle,
      @NonNull Guideline start, @NonNull View topSeparator) {
    this.rootView = rootView;
    this.end = end;
    this.notYetSelected = notYetSelected;
    this.sectionTitle = sectionTitle;
    this.start = start;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPendingSearchDetailsTitleSectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPendingSearchDetailsTitleSectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent, when given, only shapes layout params, and
    // attaching happens through addView.
    View root = inflater.inflate(com.virtuo.customer.R.layout.item_pending_search_details_title_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPendingSearchDetailsTitleSectionBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one ends the block and its ID is reported.
    int id;
    // Each failed lookup breaks out with id left at that lookup's ID, and a complete pass returns
    // inside the block. So the lines after it run only on failure. Example: if end, notYetSelected
    // and sectionTitle resolve but start does not, the message reports start's ID, and
    // topSeparator is never searched.
    missingId: {
      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.notYetSelected;
      TextView notYetSelected = ViewBindings.findChildViewById(rootView, id);
      if (notYetSelected == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.topSeparator;
      // This lookup runs last, so a missing separator is only reported after all four earlier
      // children were found.
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemPendingSearchDetailsTitleSectionBinding((ConstraintLayout) rootView, end,
          notYetSelected, sectionTitle, start, topSeparator);
    }
    // Runs only after a break; it converts the failed ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
