/*
 * Binds a country row with two TextViews, one for the country name and one for the phone value,
 * inside a ConstraintLayout root. bind requires both children, name first, and the inflate
 * overloads reach them only through bind.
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

public final class ItemCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countryNameTextview;

  @NonNull
  public final TextView countryPhoneTextview;

  private ItemCountryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countryNameTextview, @NonNull TextView countryPhoneTextview) {
    this.rootView = rootView;
    this.countryNameTextview = countryNameTextview;
    this.countryPhoneTextview = countryPhoneTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; adding it is the separate step below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Checked first, so if both text views are missing the message names country_name_textview.
      id = R.id.country_name_textview;
      TextView countryNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (countryNameTextview == null) {
        break missingId;
      }

      id = R.id.country_phone_textview;
      TextView countryPhoneTextview = ViewBindings.findChildViewById(rootView, id);
      if (countryPhoneTextview == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, otherwise ClassCastException.
      return new ItemCountryBinding((ConstraintLayout) rootView, countryNameTextview,
          countryPhoneTextview);
    }
    // The break leaves id at the missing view's ID, which getResourceName turns into the message
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
