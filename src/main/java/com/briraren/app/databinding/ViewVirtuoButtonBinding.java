/*
 * Binds a button view with a ConstraintLayout root. bind requires an icon and a label, checking
 * them in that order, and throws a NullPointerException naming the first one missing. The
 * constructor stores those two views with the root, and also fills buttonText and backgroundView
 * by calling findViewById on the root.
 */
package com.briraren.app.databinding;

import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewVirtuoButtonBinding implements ViewBinding {
  @NonNull
  public final android.widget.TextView buttonText;

  @NonNull
  public final android.widget.ImageView backgroundView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final TextView buttonLabel;

  public ViewVirtuoButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonIcon, @NonNull TextView buttonLabel) {
    // These two fields come from the root's tree by ID rather than from arguments, so bind does
    // not check that they exist.
    this.buttonText = rootView.findViewById(R.id.buttonText);
    this.backgroundView = rootView.findViewById(R.id.backgroundView);
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.buttonLabel = buttonLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVirtuoButtonBinding bind(@NonNull View rootView) {
    // id tracks the ID under lookup, so after a break it still names the absent view.
    int id;
    missingId: {
      id = R.id.buttonIcon;
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }
      // The label is checked only after the icon has been found, so if both are missing, the
      // message reports buttonIcon.
      id = R.id.buttonLabel;
      TextView buttonLabel = ViewBindings.findChildViewById(rootView, id);
      if (buttonLabel == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewVirtuoButtonBinding((ConstraintLayout) rootView, buttonIcon, buttonLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
