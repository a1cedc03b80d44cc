/*
 * Holds direct references to the six required child views of one layout and to its
 * ConstraintLayout root. Both inflate overloads lead to bind. bind looks up each child by id,
 * constructs the binding only when all six are found, and otherwise throws a NullPointerException
 * naming the first id in its sequence that was absent.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentSpainTooYoungBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is typed as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View background;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final TextView textview;

  @NonNull
  public final TextView titleTextview;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private FragmentSpainTooYoungBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull MaterialCardView cardview,
      @NonNull PhoenixBottomCTA confirmButton, @NonNull ImageView imageview,
      @NonNull TextView textview, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.background = background;
    this.cardview = cardview;
    this.confirmButton = confirmButton;
    this.imageview = imageview;
    this.textview = textview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpainTooYoungBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload delegates with no parent and no attaching; the caller must add the returned
    // root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpainTooYoungBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root, not the parent, which bind needs. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_spain_too_young, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpainTooYoungBinding bind(@NonNull View rootView) {
    int id;
    // The block is exited early on the first null lookup. The id variable then still holds that
    // lookup's id for the error message, so the order of lookups decides which missing view is
    // reported.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      // This id constant is read from a different R class than the other lookups, and its int
      // value is used in the same way.
      id = com.leanplum.fcm.R.id.confirm_button;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; a layout with a different root type throws
      // ClassCastException instead of NullPointerException.
      return new FragmentSpainTooYoungBinding((ConstraintLayout) rootView, background, cardview,
          confirmButton, imageview, textview, titleTextview);
    }
    // This point is reached only through a break. The message shows the full resource name, in
    // package:type/entry form, of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
