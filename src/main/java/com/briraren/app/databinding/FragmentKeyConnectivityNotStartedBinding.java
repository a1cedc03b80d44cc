/*
 * Connects the fragment_key_connectivity_not_started layout to code as seven typed child views
 * plus the root ConstraintLayout. inflate builds the tree and delegates to bind. bind resolves the
 * views by id, throwing if any is absent. The resulting object is immutable and simply holds
 * references into that one view tree.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.briraren.app.R;
import com.briraren.app.ui.view.PhoenixBottomCTA;

public final class FragmentKeyConnectivityNotStartedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView carmodel;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final Chip helpChip;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextView plate;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView subtitle;

  /**
   * Private, so construction goes through bind, where each argument has been null-checked.
   */
  private FragmentKeyConnectivityNotStartedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView carmodel, @NonNull PhoenixBottomCTA confirmButton, @NonNull Chip helpChip,
      @NonNull MaterialToolbar matToolbar, @NonNull TextView plate, @NonNull ScrollView scrollview,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.carmodel = carmodel;
    this.confirmButton = confirmButton;
    this.helpChip = helpChip;
    this.matToolbar = matToolbar;
    this.plate = plate;
    this.scrollview = scrollview;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyConnectivityNotStartedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching; the caller later adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyConnectivityNotStartedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout's own root instead of the parent, so bind gets the
    // view it needs even when attaching.
    View root = inflater.inflate(R.layout.fragment_key_connectivity_not_started, parent, false);
    // Attaching needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyConnectivityNotStartedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Breaking out of the labeled block skips the return and reaches the throw. The checks follow
    // source order, so if carmodel and plate are both missing, carmodel is named.
    missingId: {
      id = R.id.carmodel;
      TextView carmodel = ViewBindings.findChildViewById(rootView, id);
      if (carmodel == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.helpChip;
      // A Chip from the Material library, looked up like the rest; a different class under this id
      // throws ClassCastException at this assignment.
      Chip helpChip = ViewBindings.findChildViewById(rootView, id);
      if (helpChip == null) {
        break missingId;
      }

      id = R.id.matToolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.plate;
      TextView plate = ViewBindings.findChildViewById(rootView, id);
      if (plate == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The unchecked cast needs a ConstraintLayout as the layout's top element; any other type
      // throws ClassCastException.
      return new FragmentKeyConnectivityNotStartedBinding((ConstraintLayout) rootView, carmodel,
          confirmButton, helpChip, matToolbar, plate, scrollview, subtitle);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
