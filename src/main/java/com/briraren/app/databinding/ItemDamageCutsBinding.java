/*
 * Wraps the item_damage_cuts layout so callers get its four image views and two spacers as typed,
 * non-null fields instead of repeated id lookups. Both inflate overloads build the view tree and
 * hand it to bind. bind resolves every child by id in a fixed order and only then calls the
 * private constructor. A layout lacking any of those ids fails with a NullPointerException that
 * names the first absent id, so a returned binding never holds a null view.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class ItemDamageCutsBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts it to ConstraintLayout, so a layout whose root has
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView frontImageview;

  @NonNull
  public final ImageView leftImageview;

  @NonNull
  public final ImageView rearImageview;

  @NonNull
  public final ImageView rightImageview;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  /**
   * Private, so bind is the only way to build an instance, and every argument has been found
   * before the object exists.
   */
  private ItemDamageCutsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView frontImageview,
      @NonNull ImageView leftImageview, @NonNull ImageView rearImageview,
      @NonNull ImageView rightImageview, @NonNull Space space1, @NonNull Space space2) {
    this.rootView = rootView;
    this.frontImageview = frontImageview;
    this.leftImageview = leftImageview;
    this.rearImageview = rearImageview;
    this.rightImageview = rightImageview;
    this.space1 = space1;
    this.space2 = space2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDamageCutsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // sizing attributes are not applied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDamageCutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lets the inflater create layout params that fit it, while attaching
    // is left to the check below.
    View root = inflater.inflate(R.layout.item_damage_cuts, parent, false);
    // A true attachToParent with a null parent fails at addView, so that combination needs a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDamageCutsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.front_imageview;
      ImageView frontImageview = ViewBindings.findChildViewById(rootView, id);
      if (frontImageview == null) {
        break missingId;
      }

      id = R.id.left_imageview;
      ImageView leftImageview = ViewBindings.findChildViewById(rootView, id);
      if (leftImageview == null) {
        break missingId;
      }

      id = R.id.rear_imageview;
      ImageView rearImageview = ViewBindings.findChildViewById(rootView, id);
      if (rearImageview == null) {
        break missingId;
      }

      id = R.id.right_imageview;
      ImageView rightImageview = ViewBindings.findChildViewById(rootView, id);
      if (rightImageview == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      return new ItemDamageCutsBinding((ConstraintLayout) rootView, frontImageview, leftImageview,
          rearImageview, rightImageview, space1, space2);
    }
    // id still holds the last value assigned before the exit. If front_imageview is found but
    // left_imageview is not, the message ends in the resource name "id/left_imageview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
