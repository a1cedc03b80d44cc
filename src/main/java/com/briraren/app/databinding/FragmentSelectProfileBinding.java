/*
 * Holds typed references to a screen with a title and a LinearLayout list, rooted in a
 * ConstraintLayout. bind checks both children in order and then constructs the binding.
 */
package com.briraren.app.databinding;

import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentSelectProfileBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout profileListContainer;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout profileList;

  public FragmentSelectProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleTextview, @NonNull LinearLayout profileList) {
    // Looks up the same profileList id that bind already passed in as profileList. findViewById
    // returns null if that id is absent.
    this.profileListContainer = rootView.findViewById(R.id.profileList);
    this.rootView = rootView;
    this.profileList = profileList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout, or the cast in the return throws ClassCastException. A
   * missing child instead produces the NullPointerException below.
   */
  @NonNull
  public static FragmentSelectProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleTextview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }
      id = R.id.profileList;
      LinearLayout profileList = ViewBindings.findChildViewById(rootView, id);
      if (profileList == null) {
        break missingId;
      }
      return new FragmentSelectProfileBinding((ConstraintLayout) rootView, titleTextview, profileList);
    }
    // The message carries the full resource name of whichever of the two ids was not found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
