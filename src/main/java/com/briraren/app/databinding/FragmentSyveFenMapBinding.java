/*
 * Holds typed references to the twenty views that bind requires in the fragment_end_rental_map
 * layout, among them a map container, address and note text, edit icons, a pin image, barriers and
 * guidelines, plus the ConstraintLayout root. Creation follows one path: the inflate overloads
 * inflate the layout without attaching it, optionally add it to a parent, and hand the root to
 * bind. bind resolves every child by id and either builds the object or throws an exception naming
 * the first one missing. The constructor is private, so every instance has all fields filled, and
 * they stay fixed for its lifetime.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentSyveFenMapBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip addComment;

  @NonNull
  public final Barrier addressBarrier;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Declared as a plain View, so bind accepts any view class under this id without a class check.
   */
  @NonNull
  public final View bottomGradient;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ExtendedFloatingActionButton centerMyLocation;

  /**
   * PhoenixBottomCTA is a view class from this app's ui.view package; the lookup fails with
   * ClassCastException if the view under this id is of an unrelated class.
   */
  @NonNull
  public final PhoenixBottomCTA confirm;

  @NonNull
  public final TextView deliveryAddressLine1;

  @NonNull
  public final TextView deliveryAddressLine2;

  @NonNull
  public final ImageView editAddress;

  @NonNull
  public final Guideline editButtonsGuideline;

  @NonNull
  public final ImageView editNote;

  @NonNull
  public final Guideline endMargin;

  @NonNull
  public final TextView enteredNote;

  /**
   * Only the container view is bound here; this object holds no reference to any fragment placed
   * inside it.
   */
  @NonNull
  public final FragmentContainerView mapContainer;

  @NonNull
  public final MaterialToolbar matToolbar;

  /**
   * Barriers are layout helpers whose position follows the views they reference; bind requires
   * them just like the visible views.
   */
  @NonNull
  public final Barrier oldNoteBarrier;

  @NonNull
  public final ImageView pin;

  @NonNull
  public final Guideline startMargin;

  @NonNull
  public final Barrier topNoteBarrier;

  /**
   * Takes the already-found views in the same order as the fields; only bind calls it.
   */
  private FragmentSyveFenMapBinding(@NonNull ConstraintLayout rootView, @NonNull Chip addComment,
      @NonNull Barrier addressBarrier, @NonNull AppBarLayout appbar, @NonNull View bottomGradient,
      @NonNull MaterialCardView cardView, @NonNull ExtendedFloatingActionButton centerMyLocation,
      @NonNull PhoenixBottomCTA confirm, @NonNull TextView deliveryAddressLine1,
      @NonNull TextView deliveryAddressLine2, @NonNull ImageView editAddress,
      @NonNull Guideline editButtonsGuideline, @NonNull ImageView editNote,
      @NonNull Guideline endMargin, @NonNull TextView enteredNote,
      @NonNull FragmentContainerView mapContainer, @NonNull MaterialToolbar matToolbar,
      @NonNull Barrier oldNoteBarrier, @NonNull ImageView pin, @NonNull Guideline startMargin,
      @NonNull Barrier topNoteBarrier) {
    this.rootView = rootView;
    this.addComment = addComment;
    this.addressBarrier = addressBarrier;
    this.appbar = appbar;
    this.bottomGradient = bottomGradient;
    this.cardView = cardView;
    this.centerMyLocation = centerMyLocation;
    this.confirm = confirm;
    this.deliveryAddressLine1 = deliveryAddressLine1;
    this.deliveryAddressLine2 = deliveryAddressLine2;
    this.editAddress = editAddress;
    this.editButtonsGuideline = editButtonsGuideline;
    this.editNote = editNote;
    this.endMargin = endMargin;
    this.enteredNote = enteredNote;
    this.mapContainer = mapContainer;
    this.matToolbar = matToolbar;
    this.oldNoteBarrier = oldNoteBarrier;
    this.pin = pin;
    this.startMargin = startMargin;
    this.topNoteBarrier = topNoteBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyveFenMapBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of field name; the first null breaks out of the block with
    // id still set to that view's id, and only a full pass reaches the return. For example, if
    // editNote is absent, the twelfth lookup breaks out and later views such as pin are never
    // searched.
    missingId: {
      id = R.id.addComment;
      Chip addComment = ViewBindings.findChildViewById(rootView, id);
      if (addComment == null) {
        break missingId;
      }

      id = R.id.addressBarrier;
      Barrier addressBarrier = ViewBindings.findChildViewById(rootView, id);
      if (addressBarrier == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottomGradient;
      // Searches only among the descendants of rootView; a null here means no descendant carries
      // the bottomGradient id.
      View bottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradient == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.centerMyLocation;
      ExtendedFloatingActionButton centerMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (centerMyLocation == null) {
        break missingId;
      }

      id = R.id.confirm;
      PhoenixBottomCTA confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.deliveryAddressLine1;
      TextView deliveryAddressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressLine1 == null) {
        break missingId;
      }

      id = R.id.deliveryAddressLine2;
      TextView deliveryAddressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressLine2 == null) {
        break missingId;
      }

      id = R.id.editAddress;
      ImageView editAddress = ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.editButtonsGuideline;
      Guideline editButtonsGuideline = ViewBindings.findChildViewById(rootView, id);
      if (editButtonsGuideline == null) {
        break missingId;
      }

      id = R.id.editNote;
      ImageView editNote = ViewBindings.findChildViewById(rootView, id);
      if (editNote == null) {
        break missingId;
      }

      id = R.id.endMargin;
      Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
      if (endMargin == null) {
        break missingId;
      }

      id = R.id.enteredNote;
      TextView enteredNote = ViewBindings.findChildViewById(rootView, id);
      if (enteredNote == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.oldNoteBarrier;
      Barrier oldNoteBarrier = ViewBindings.findChildViewById(rootView, id);
      if (oldNoteBarrier == null) {
        break missingId;
      }

      // This id constant comes from a different R class than the other lookups, but it is handled
      // the same way: either the view is found, or the block is left with id set to this value.
      id = com.leanplum.fcm.R.id.pin;
      ImageView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.startMargin;
      Guideline startMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMargin == null) {
        break missingId;
      }

      id = R.id.topNoteBarrier;
      Barrier topNoteBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topNoteBarrier == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all twenty children are found, so a wrong
      // root class shows up as a ClassCastException at this point.
      return new FragmentSyveFenMapBinding((ConstraintLayout) rootView, addComment, addressBarrier,
          appbar, bottomGradient, cardView, centerMyLocation, confirm, deliveryAddressLine1,
          deliveryAddressLine2, editAddress, editButtonsGuideline, editNote, endMargin, enteredNote,
          mapContainer, matToolbar, oldNoteBarrier, pin, startMargin, topNoteBarrier);
    }
    // The failing id is turned into its resource name for the message; if rootView's resources do
    // not know the id, getResourceName throws Resources.NotFoundException before the
    // NullPointerException is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSyveFenMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root is inflated without container layout
    // parameters and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyveFenMapBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than parent; parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_end_rental_map, parent, false);
    // Attaching separately keeps root as the layout root for bind; passing true with a null parent
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child is reported here even when the root has already been added to parent above.
    return bind(root);
  }
}
