/*
 * Holds the views of the activity_splash layout: the update message text and the retry button
 * under a ConstraintLayout root. bind finds both by id, checking them in order, and throws on the
 * first one absent; the inflate methods funnel into it.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

/** View binding for activity_splash. */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView updateMessage;

  @NonNull
  public final com.google.android.material.button.MaterialButton retryButton;

  private ActivitySplashBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView updateMessage, @NonNull com.google.android.material.button.MaterialButton retryButton) {
    this.rootView = rootView;
    this.updateMessage = updateMessage;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching; the if below attaches instead, so bind still gets
    // the layout's own root.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups matters only for the message: updateMessage is checked before
      // retryButton.
      id = R.id.updateMessage;
      android.widget.TextView updateMessage = ViewBindings.findChildViewById(rootView, id);
      if (updateMessage == null) {
        break missingId;
      }

      id = R.id.retryButton;
      com.google.android.material.button.MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Reached only when both views were found; a root other than a ConstraintLayout fails the
      // cast.
      return new ActivitySplashBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, updateMessage, retryButton);
    }
    // Reached only by a break, with id holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
