/*
 * Binds a constraint-layout row with three required text views, and exposes them as typed fields.
 * Both inflate overloads end in bind, which finds the three text views in order and throws on the
 * first one missing. A returned instance therefore always holds non-null views.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class ItemPriceDetailBinding implements ViewBinding {

  /**
   * Set from the view passed to bind, which is cast to ConstraintLayout; another root type throws
   * ClassCastException.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView optionNameTextview;

  @NonNull public final TextView optionPricePerUnitTextview;

  @NonNull public final TextView optionPriceTextview;

  private ItemPriceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView optionNameTextview, @NonNull TextView optionPricePerUnitTextview,
      @NonNull TextView optionPriceTextview) {
    this.rootView = rootView;
    this.optionNameTextview = optionNameTextview;
    this.optionPricePerUnitTextview = optionPricePerUnitTextview;
    this.optionPriceTextview = optionPriceTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only takes parent for layout params; attaching is done below, and a null parent
    // with attachToParent true throws.
    View root = inflater.inflate(R.layout.item_price_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriceDetailBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one ends the block and its ID is reported.
    int id;
    // Each lookup that fails breaks out with id still holding its own ID, and a full pass returns
    // from inside the block. So the lines after the block run only on failure. Example: if the
    // name and per-unit views resolve but the price view does not, the message reports the price
    // view's ID.
    missingId: {
      id = R.id.option_name_textview;
      // Searches the root's descendants; a child with this ID that is not a TextView throws
      // ClassCastException on assignment.
      TextView optionNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (optionNameTextview == null) {
        break missingId;
      }

      id = R.id.option_price_per_unit_textview;
      TextView optionPricePerUnitTextview = ViewBindings.findChildViewById(rootView, id);
      if (optionPricePerUnitTextview == null) {
        break missingId;
      }

      id = R.id.option_price_textview;
      TextView optionPriceTextview = ViewBindings.findChildViewById(rootView, id);
      if (optionPriceTextview == null) {
        break missingId;
      }

      // The two per-unit and price text views share a type, so their argument order must follow
      // the constructor's parameters.
      return new ItemPriceDetailBinding((ConstraintLayout) rootView, optionNameTextview,
          optionPricePerUnitTextview, optionPriceTextview);
    }
    // Runs only after a break, converting the failed numeric ID into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
