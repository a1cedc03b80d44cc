/*
 * Binds a constraint-layout item with three text views and two guidelines, and gives typed access
 * to each. Inflation always ends in bind. Bind resolves the five children in field order and
 * throws on the first one it cannot find, so every public field is non-null once an instance
 * exists.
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

public final class ItemPendingSearchDetailsElementBinding implements ViewBinding {

  /**
   * Set from the view given to bind; the cast there throws ClassCastException if that view is not
   * a ConstraintLayout.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final Guideline end;

  @NonNull public final TextView name;

  @NonNull public final Guideline start;

  @NonNull public final TextView subtitle;

  @NonNull public final TextView totalPrice;

  private ItemPendingSearchDetailsElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline end, @NonNull TextView name, @NonNull Guideline start,
      @NonNull TextView subtitle, @NonNull TextView totalPrice) {
    this.rootView = rootView;
    this.end = end;
    this.name = name;
    this.start = start;
    this.subtitle = subtitle;
    this.totalPrice = totalPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPendingSearchDetailsElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPendingSearchDetailsElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is never attached by the inflater itself; parent only supplies layout params
    // unless attachToParent adds the view below.
    View root = inflater.inflate(com.virtuo.customer.R.layout.item_pending_search_details_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPendingSearchDetailsElementBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one ends the block and its ID is reported.
    int id;
    // A full pass returns from inside the block, so the code after it runs only when a break left
    // id holding the failed lookup's ID. Example: if end and name resolve but start does not, id
    // still holds start's ID, and the message names start, not subtitle or totalPrice.
    missingId: {
      id = R.id.end;
      // The lookup searches the root's descendants; the typed assignment throws ClassCastException
      // if the found view is of another class.
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.totalPrice;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      // All five lookups succeeded by this point; the root is cast to ConstraintLayout here.
      return new ItemPendingSearchDetailsElementBinding((ConstraintLayout) rootView, end, name,
          start, subtitle, totalPrice);
    }
    // Turns the numeric ID into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
