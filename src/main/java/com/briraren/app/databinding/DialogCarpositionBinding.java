/*
 * Binds a dialog layout to typed fields. bind checks seven child views by id in a fixed order and,
 * on the first one not found, throws with that id's resource name. Otherwise it casts the root to
 * ConstraintLayout and calls the constructor. The constructor keeps toolbar and both floating
 * action buttons from those checks and fetches three more views itself with findViewById.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class DialogCarpositionBinding implements ViewBinding {
  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar matToolbar;

  @NonNull
  public final com.google.android.material.button.MaterialButton positionRentalButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton positionForeverButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ExtendedFloatingActionButton fabPrimary;

  @NonNull
  public final ExtendedFloatingActionButton fabSecondary;

  @NonNull
  public final MaterialToolbar toolbar;

  public DialogCarpositionBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull View backdrop, @NonNull MaterialCardView card, @NonNull ImageView carImage,
      @NonNull MaterialToolbar toolbar, @NonNull ExtendedFloatingActionButton fabPrimary,
      @NonNull ExtendedFloatingActionButton fabSecondary, @NonNull TextView legend) {
    // findViewById searches the whole subtree and returns null when no view has the id, so these
    // three fields are not checked like the views from bind and may hold null.
    this.matToolbar = rootLayout.findViewById(R.id.mat_toolbar);
    this.positionRentalButton = rootLayout.findViewById(R.id.positionRentalButton);
    this.positionForeverButton = rootLayout.findViewById(R.id.positionForeverButton);
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.fabPrimary = fabPrimary;
    this.fabSecondary = fabSecondary;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogCarpositionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out with id still set to the view that was
    // not found, so one error path after the block serves all seven checks.
    missingId: {
      id = R.id.backdrop;
      View backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      id = R.id.carImage;
      ImageView carImage = ViewBindings.findChildViewById(rootView, id);
      if (carImage == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.fabPrimary;
      ExtendedFloatingActionButton fabPrimary = ViewBindings.findChildViewById(rootView, id);
      if (fabPrimary == null) {
        break missingId;
      }
      id = R.id.fabSecondary;
      ExtendedFloatingActionButton fabSecondary = ViewBindings.findChildViewById(rootView, id);
      if (fabSecondary == null) {
        break missingId;
      }
      id = R.id.legend;
      TextView legend = ViewBindings.findChildViewById(rootView, id);
      if (legend == null) {
        break missingId;
      }
      // Reached only when all seven lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException at the cast.
      return new DialogCarpositionBinding((ConstraintLayout) rootView, backdrop, card, carImage, toolbar, fabPrimary, fabSecondary, legend);
    }
    // getResourceName gives the id's package:type/name form for the message and throws
    // Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
