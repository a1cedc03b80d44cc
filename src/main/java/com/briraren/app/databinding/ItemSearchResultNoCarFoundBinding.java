/*
 * Holds typed references to the views of a search-results row with a LinearLayout root, a title
 * TextView and a PhoenixContentCTA. Callers either inflate the layout through one of the two
 * inflate overloads, which both end in bind, or pass a root they already hold straight to bind.
 * bind looks up each required child by ID in a fixed order and throws a NullPointerException
 * naming the first one it cannot find. A returned binding therefore has every field set.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.PhoenixContentCTA;
import com.virtuo.customer.R;

/**
 * A view binding used when a search has returned no results
 */
public final class ItemSearchResultNoCarFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root itself rather than by a child
   * lookup.
   */
  @NonNull
  public final LinearLayout noCarAvailableContainer;

  @NonNull
  public final TextView noCarFoundTitle;

  @NonNull
  public final PhoenixContentCTA tryAnotherDate;

  private ItemSearchResultNoCarFoundBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noCarAvailableContainer, @NonNull TextView noCarFoundTitle,
      @NonNull PhoenixContentCTA tryAnotherDate) {
    this.rootView = rootView;
    this.noCarAvailableContainer = noCarAvailableContainer;
    this.noCarFoundTitle = noCarFoundTitle;
    this.tryAnotherDate = tryAnotherDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultNoCarFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultNoCarFoundBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it only supplies layout parameters;
    // attaching is done separately below so that the returned root is the inflated view and not
    // the parent.
    View root = inflater.inflate(R.layout.item_search_result_no_car_found, parent, false);
    // parent must be non-null whenever attachToParent is true, or the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultNoCarFoundBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a LinearLayout; no search is needed because
      // the container is the root.
      LinearLayout noCarAvailableContainer = (LinearLayout) rootView;

      // id is set before each lookup so that after a break it still holds the ID that failed; for
      // example, a missing tryAnotherDate leaves id equal to R.id.tryAnotherDate.
      id = R.id.noCarFoundTitle;
      TextView noCarFoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (noCarFoundTitle == null) {
        break missingId;
      }

      id = R.id.tryAnotherDate;
      PhoenixContentCTA tryAnotherDate = ViewBindings.findChildViewById(rootView, id);
      if (tryAnotherDate == null) {
        break missingId;
      }

      return new ItemSearchResultNoCarFoundBinding((LinearLayout) rootView, noCarAvailableContainer,
          noCarFoundTitle, tryAnotherDate);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
