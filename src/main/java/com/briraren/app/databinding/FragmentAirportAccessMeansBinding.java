/*
 * Gives typed fields for a layout's toolbar, title, three MaterialButtons and an image view, all
 * resolved once from the inflated tree. inflate creates the tree from the layout resource and
 * passes its root to bind. bind checks each of the six children and returns a binding only when
 * every one exists; otherwise it throws, naming the first absent id. getRoot returns the root for
 * display.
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

/** View binding for fragment_airport_access_means. */
public final class FragmentAirportAccessMeansBinding implements ViewBinding {
  /**
   * Always the view passed to bind, cast to ConstraintLayout, and never null once the binding
   * exists.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar matToolbar;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final com.google.android.material.button.MaterialButton planeButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton trainButton;

  @NonNull
  public final android.widget.ImageView trainArrow;

  @NonNull
  public final com.google.android.material.button.MaterialButton otherButton;

  private FragmentAirportAccessMeansBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.appbar.MaterialToolbar matToolbar, @NonNull android.widget.TextView title, @NonNull com.google.android.material.button.MaterialButton planeButton, @NonNull com.google.android.material.button.MaterialButton trainButton, @NonNull android.widget.ImageView trainArrow, @NonNull com.google.android.material.button.MaterialButton otherButton) {
    this.rootView = rootView;
    this.matToolbar = matToolbar;
    this.title = title;
    this.planeButton = planeButton;
    this.trainButton = trainButton;
    this.trainArrow = trainArrow;
    this.otherButton = otherButton;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAirportAccessMeansBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAirportAccessMeansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root rather than parent, while still
    // using parent to build fitting layout params. A null parent is allowed only when
    // attachToParent is false, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_airport_access_means, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAirportAccessMeansBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in the order matToolbar, title, planeButton, trainButton, trainArrow,
    // otherButton. id always holds the id of the current one, so a break leaves it pointing at the
    // missing view.
    missingId: {
      id = R.id.matToolbar;
      com.google.android.material.appbar.MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.planeButton;
      com.google.android.material.button.MaterialButton planeButton = ViewBindings.findChildViewById(rootView, id);
      if (planeButton == null) {
        break missingId;
      }

      id = R.id.trainButton;
      com.google.android.material.button.MaterialButton trainButton = ViewBindings.findChildViewById(rootView, id);
      if (trainButton == null) {
        break missingId;
      }

      id = R.id.trainArrow;
      android.widget.ImageView trainArrow = ViewBindings.findChildViewById(rootView, id);
      if (trainArrow == null) {
        break missingId;
      }

      id = R.id.otherButton;
      com.google.android.material.button.MaterialButton otherButton = ViewBindings.findChildViewById(rootView, id);
      if (otherButton == null) {
        break missingId;
      }

      // All six views were found, and the binding keeps these references for its lifetime.
      return new FragmentAirportAccessMeansBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, matToolbar, title, planeButton, trainButton, trainArrow, otherButton);
    }
    // Example: in a layout lacking trainArrow, four lookups succeed, the fifth returns null, and
    // the exception text names the trainArrow resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
