/*
 * Binds a ConstraintLayout row holding an ImageButton and a TextView, both required. The inflate
 * overloads create the layout and hand it to bind. bind searches the root's descendants for each
 * view, the button first, and throws a NullPointerException naming whichever ID it fails to find
 * first.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class ItemStepCityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as a plain reference; no click handling is wired up here.
   */
  @NonNull
  public final ImageButton deleteImagebutton;

  @NonNull
  public final TextView parkingStartTextview;

  private ItemStepCityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton deleteImagebutton, @NonNull TextView parkingStartTextview) {
    this.rootView = rootView;
    this.deleteImagebutton = deleteImagebutton;
    this.parkingStartTextview = parkingStartTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStepCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStepCityBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so that the returned view is the row itself; attaching, when
    // asked, needs a non-null parent.
    View root = inflater.inflate(R.layout.item_step_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStepCityBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // If both views are missing, the button is checked first, so the message names
      // delete_imagebutton.
      ImageButton deleteImagebutton = ViewBindings.findChildViewById(rootView, R.id.delete_imagebutton);
      if (deleteImagebutton == null) {
        id = R.id.delete_imagebutton;
        break missingId;
      }

      // Reached only once the button has been found; id is assigned only if this lookup fails.
      TextView parkingStartTextview = ViewBindings.findChildViewById(rootView, R.id.parking_start_textview);
      if (parkingStartTextview == null) {
        id = R.id.parking_start_textview;
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout root has another
      // type; it runs after both lookups succeed.
      return new ItemStepCityBinding((ConstraintLayout) rootView, deleteImagebutton,
          parkingStartTextview);
    }
    // id is always assigned before any break, so the lookup here names a real missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
