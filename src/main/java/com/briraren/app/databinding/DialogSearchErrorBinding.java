/*
 * Gives typed access to the views of the dialog_search_error layout so callers can use them
 * without repeated lookups. An instance comes from inflate, which builds the layout and passes its
 * root to bind, or from calling bind on a view that is already inflated. bind finds all eleven
 * child views by resource ID before it calls the private constructor, so no public field of a
 * returned instance is null. Beyond these final references the object keeps no state.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class DialogSearchErrorBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and returned by getRoot; it is typed as
   * ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View blueBackground;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final PhoenixBottomCTA confirm;

  /**
   * A ConstraintLayout Group: setting its visibility gives the same visibility to every view it
   * references in the layout, and stationGroup works the same way.
   */
  @NonNull
  public final Group genericGroup;

  @NonNull
  public final ImageView genericImage;

  @NonNull
  public final View greyBackground;

  @NonNull
  public final Space headerSpace;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Group stationGroup;

  @NonNull
  public final ImageView stationImage;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances only come from bind, which reaches this call only after every lookup has
   * succeeded.
   */
  private DialogSearchErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull View blueBackground, @NonNull MaterialCardView cardview,
      @NonNull PhoenixBottomCTA confirm, @NonNull Group genericGroup,
      @NonNull ImageView genericImage, @NonNull View greyBackground, @NonNull Space headerSpace,
      @NonNull MaterialToolbar matToolbar, @NonNull Group stationGroup,
      @NonNull ImageView stationImage, @NonNull TextView title) {
    this.rootView = rootView;
    this.blueBackground = blueBackground;
    this.cardview = cardview;
    this.confirm = confirm;
    this.genericGroup = genericGroup;
    this.genericImage = genericImage;
    this.greyBackground = greyBackground;
    this.headerSpace = headerSpace;
    this.matToolbar = matToolbar;
    this.stationGroup = stationGroup;
    this.stationImage = stationImage;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is not attached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so inflate returns the layout root rather than the parent.
    // The parent still supplies layout params, and the addView below does the attaching. parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_search_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchErrorBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Every step assigns id before its lookup, so after any break id still holds the ID that
    // failed. For example, if both cardview and title are absent, the block exits at cardview and
    // title is never looked up.
    missingId: {
      id = R.id.blueBackground;
      View blueBackground = ViewBindings.findChildViewById(rootView, id);
      if (blueBackground == null) {
        break missingId;
      }

      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.confirm;
      PhoenixBottomCTA confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.genericGroup;
      Group genericGroup = ViewBindings.findChildViewById(rootView, id);
      if (genericGroup == null) {
        break missingId;
      }

      id = R.id.genericImage;
      ImageView genericImage = ViewBindings.findChildViewById(rootView, id);
      if (genericImage == null) {
        break missingId;
      }

      id = R.id.greyBackground;
      View greyBackground = ViewBindings.findChildViewById(rootView, id);
      if (greyBackground == null) {
        break missingId;
      }

      id = R.id.headerSpace;
      Space headerSpace = ViewBindings.findChildViewById(rootView, id);
      if (headerSpace == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.stationGroup;
      Group stationGroup = ViewBindings.findChildViewById(rootView, id);
      if (stationGroup == null) {
        break missingId;
      }

      id = R.id.stationImage;
      ImageView stationImage = ViewBindings.findChildViewById(rootView, id);
      if (stationImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException here
      // instead of the missing-view error.
      return new DialogSearchErrorBinding((ConstraintLayout) rootView, blueBackground, cardview,
          confirm, genericGroup, genericImage, greyBackground, headerSpace, matToolbar, stationGroup,
          stationImage, title);
    }
    // getResourceName yields the package:type/entry form, so the message carries the readable ID
    // name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
