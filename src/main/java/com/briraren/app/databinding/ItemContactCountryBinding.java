/*
 * Binds a list row made of a flag image, a name text, a separator view and a bottom barrier.
 * inflate builds the row, and bind checks that all four exist before wrapping them with the
 * ConstraintLayout root in an unchanging holder.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class ItemContactCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout positioning helper, but bind still fails if it is absent.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ImageView countryFlagImageview;

  @NonNull
  public final TextView countryNameTextview;

  /**
   * Plain View, so only View methods are available on the separator without a cast.
   */
  @NonNull
  public final View separator;

  private ItemContactCountryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull ImageView countryFlagImageview,
      @NonNull TextView countryNameTextview, @NonNull View separator) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.countryFlagImageview = countryFlagImageview;
    this.countryNameTextview = countryNameTextview;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true adds the row to parent afterwards and requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.item_contact_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactCountryBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it names the missing view. With the
    // barrier, flag and name present but the separator absent, the fourth step breaks with id on
    // the separator's ID.
    missingId: {
      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.country_flag_imageview;
      ImageView countryFlagImageview = ViewBindings.findChildViewById(rootView, id);
      if (countryFlagImageview == null) {
        break missingId;
      }

      id = R.id.country_name_textview;
      TextView countryNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (countryNameTextview == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new ItemContactCountryBinding((ConstraintLayout) rootView, bottomBarrier,
          countryFlagImageview, countryNameTextview, separator);
    }
    // getResourceName turns the integer ID into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
