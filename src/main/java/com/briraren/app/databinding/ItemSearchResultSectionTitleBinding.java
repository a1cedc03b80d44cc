/*
 * Binds a layout with a ConstraintLayout root that holds one required TextView. Both inflate
 * overloads end in bind, which finds the title among the root's descendants. bind then either
 * returns a binding holding it or throws a NullPointerException naming the missing resource ID.
 * The title ID comes from the imported R class, while the layout ID is written out fully
 * qualified.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appsflyer.R;

public final class ItemSearchResultSectionTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  private ItemSearchResultSectionTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here because attachToRoot is false; the conditional
    // addView below does the attaching when asked.
    View root = inflater.inflate(com.virtuo.customer.R.layout.item_search_result_section_title,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultSectionTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants, so a view with this ID nested at any
      // depth satisfies the lookup.
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        // Unlike lookups that set id in advance, this one assigns it only on the failure path;
        // either way id holds the missing ID when the block is left.
        id = R.id.title;
        break missingId;
      }

      // The cast to ConstraintLayout comes after the child lookup, so a missing title is reported
      // before a wrong root type would raise ClassCastException.
      return new ItemSearchResultSectionTitleBinding((ConstraintLayout) rootView, title);
    }
    // Only reached through the break above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
