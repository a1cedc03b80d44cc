/*
 * Inflates or binds a place item with a ConstraintLayout root. inflate builds the view tree from
 * the layout, optionally adds it to the parent, and passes the root to bind. bind requires the
 * detail and title text views, and throws a NullPointerException naming the first one missing. The
 * constructor stores those two views and also looks up the address and country text views in the
 * root by ID.
 */
package com.briraren.app.databinding;

import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemPlaceBinding implements ViewBinding {
  @NonNull
  public final android.widget.TextView addressTextview;

  @NonNull
  public final android.widget.TextView countryTextview;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView placeDetail;

  @NonNull
  public final TextView placeTitle;

  public ItemPlaceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView placeDetail,
      @NonNull TextView placeTitle) {
    // These two fields come from findViewById on the root, not from bind's checks, so bind never
    // fails on their account.
    this.addressTextview = rootView.findViewById(R.id.addressTextview);
    this.countryTextview = rootView.findViewById(R.id.countryTextview);
    this.rootView = rootView;
    this.placeDetail = placeDetail;
    this.placeTitle = placeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ItemPlaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent for layout params but leaves adding to
    // the step below.
    View root = inflater.inflate(R.layout.item_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates to bind, so inflate and bind share the same required-child checks and error.
    return bind(root);
  }

  @NonNull
  public static ItemPlaceBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being resolved, so after a break it still names the missing view.
    missingId: {
      id = R.id.placeDetail;
      TextView placeDetail = ViewBindings.findChildViewById(rootView, id);
      if (placeDetail == null) {
        break missingId;
      }
      id = R.id.placeTitle;
      TextView placeTitle = ViewBindings.findChildViewById(rootView, id);
      if (placeTitle == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemPlaceBinding((ConstraintLayout) rootView, placeDetail, placeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
