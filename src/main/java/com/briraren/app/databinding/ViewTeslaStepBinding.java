/*
 * Binds a step view whose root may be any View. bind requires the stepIcon and stepText text views
 * and builds the binding with the root uncast, or throws a NullPointerException naming the first
 * missing ID. The constructor stores the root and stepText, and fills stepNumber by calling
 * findViewById on the root.
 */
package com.briraren.app.databinding;

import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewTeslaStepBinding implements ViewBinding {
  @NonNull
  public final android.widget.TextView stepNumber;

  @NonNull
  public final View rootView;

  @NonNull
  public final TextView stepText;

  public ViewTeslaStepBinding(@NonNull View rootView, @NonNull TextView stepIcon,
      @NonNull TextView stepText) {
    // stepNumber is taken from the root's tree by ID, so bind's checks do not cover it.
    this.stepNumber = rootView.findViewById(R.id.stepNumber);
    this.rootView = rootView;
    this.stepText = stepText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTeslaStepBinding bind(@NonNull View rootView) {
    // id holds the ID currently being tried, so the error path names the missing view.
    int id;
    missingId: {
      // findChildViewById searches only a ViewGroup's children, so a root that is not a ViewGroup
      // fails here and the message names stepIcon.
      id = R.id.stepIcon;
      TextView stepIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepIcon == null) {
        break missingId;
      }
      id = R.id.stepText;
      TextView stepText = ViewBindings.findChildViewById(rootView, id);
      if (stepText == null) {
        break missingId;
      }
      // The root is passed as a plain View, so no cast can fail at this point.
      return new ViewTeslaStepBinding(rootView, stepIcon, stepText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
