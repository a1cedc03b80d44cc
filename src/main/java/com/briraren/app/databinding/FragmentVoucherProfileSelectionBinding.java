/*
 * Wraps the voucher profile selection layout, whose root is a ConstraintLayout, and holds direct
 * references to its nine named child views so callers need no view lookups of their own. Callers
 * either inflate the layout through one of the two inflate methods, which both end in bind, or
 * pass an already inflated root straight to bind. bind looks up each child once, in a fixed order,
 * and either builds the holder with all nine references or throws, naming the first id it could
 * not find. Once built, the object only hands out the root and the public fields and keeps no
 * other state.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.virtuo.customer.R;

public final class FragmentVoucherProfileSelectionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both extended action buttons are required children, so bind fails if either is absent from the
   * layout.
   */
  @NonNull
  public final ExtendedFloatingActionButton businessReason;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final ExtendedFloatingActionButton personalReason;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private FragmentVoucherProfileSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton businessReason, @NonNull Guideline endGuideline,
      @NonNull ImageView headerImage, @NonNull MaterialToolbar matToolbar,
      @NonNull ExtendedFloatingActionButton personalReason, @NonNull ScrollView scrollView,
      @NonNull Guideline startGuideline, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.businessReason = businessReason;
    this.endGuideline = endGuideline;
    this.headerImage = headerImage;
    this.matToolbar = matToolbar;
    this.personalReason = personalReason;
    this.scrollView = scrollView;
    this.startGuideline = startGuideline;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static FragmentVoucherProfileSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoucherProfileSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when a parent is given. The parent still supplies layout params, but
    // inflate then returns the layout's own root rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_voucher_profile_selection, parent, false);
    if (attachToParent) {
      // Attached by hand after inflation. A true flag therefore needs a non-null parent, because
      // parent is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere. The root must be a ConstraintLayout, or the cast in the
   * final constructor call throws ClassCastException.
   */
  @NonNull
  public static FragmentVoucherProfileSelectionBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id holding the view that was not found.
    int id;
    missingId: {
      id = R.id.businessReason;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the id.
      ExtendedFloatingActionButton businessReason = ViewBindings.findChildViewById(rootView, id);
      if (businessReason == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.personalReason;
      ExtendedFloatingActionButton personalReason = ViewBindings.findChildViewById(rootView, id);
      if (personalReason == null) {
        break missingId;
      }

      // This id constant comes from a library's resource class. The lookup compares only the
      // integer, so it matches whichever view in this layout carries that value.
      id = com.appsflyer.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded, so every constructor argument is non-null.
      return new FragmentVoucherProfileSelectionBinding((ConstraintLayout) rootView, businessReason,
          endGuideline, headerImage, matToolbar, personalReason, scrollView, startGuideline,
          subtitle, title);
    }
    // Turns the integer id into its full resource name, of the form package:id/entry. For example,
    // if subtitle and title are both absent, only the subtitle name is reported, because its
    // lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
