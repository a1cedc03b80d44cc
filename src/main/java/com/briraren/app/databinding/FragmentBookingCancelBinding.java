/*
 * Holds typed references to the views of the booking-cancel layout so a screen can reach them
 * without doing its own lookups. Callers either use an inflate overload, which builds the view
 * tree and hands it to bind, or call bind on a tree they already have. bind looks up each required
 * child by id in a fixed order. It builds the binding only when all eleven children are found, and
 * otherwise throws with the name of the first id it could not find. The ConstraintLayout root is
 * kept private and is reached through getRoot.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentBookingCancelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView calendarBadgeIcon;

  @NonNull
  public final PhoenixBottomCTA confirm;

  /**
   * Guidelines are invisible positioning anchors of ConstraintLayout rather than visible content,
   * and start below is the same kind of view.
   */
  @NonNull
  public final Guideline end;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so setting
   * visibility on this one field can show or hide several views at once.
   */
  @NonNull
  public final Group warningGroup;

  @NonNull
  public final ImageView warningIcon;

  @NonNull
  public final TextView warningMessage;

  private FragmentBookingCancelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageView calendarBadgeIcon,
      @NonNull PhoenixBottomCTA confirm, @NonNull Guideline end,
      @NonNull MaterialToolbar matToolbar, @NonNull Guideline start, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull Group warningGroup, @NonNull ImageView warningIcon,
      @NonNull TextView warningMessage) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.calendarBadgeIcon = calendarBadgeIcon;
    this.confirm = confirm;
    this.end = end;
    this.matToolbar = matToolbar;
    this.start = start;
    this.subtitle = subtitle;
    this.title = title;
    this.warningGroup = warningGroup;
    this.warningIcon = warningIcon;
    this.warningMessage = warningMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the new root itself rather than
    // the parent. A given parent only supplies layout params for that root, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.fragment_booking_cancel, parent, false);
    // Passing attachToParent as true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingCancelBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so breaking out of this labeled block leaves id
    // holding the first child that was not found, which the code after the block reports. Lookups
    // stop at that first failure, so later ids are not checked.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.calendarBadgeIcon;
      ImageView calendarBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (calendarBadgeIcon == null) {
        break missingId;
      }

      id = R.id.confirm;
      PhoenixBottomCTA confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // This id constant is read from another library's R class. The lookup only compares the
      // integer value against the ids in the inflated tree, and the same holds for start and title
      // below.
      id = com.appsflyer.R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.matToolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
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

      id = R.id.warningGroup;
      Group warningGroup = ViewBindings.findChildViewById(rootView, id);
      if (warningGroup == null) {
        break missingId;
      }

      id = R.id.warningIcon;
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      id = R.id.warningMessage;
      TextView warningMessage = ViewBindings.findChildViewById(rootView, id);
      if (warningMessage == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentBookingCancelBinding((ConstraintLayout) rootView, appbar,
          calendarBadgeIcon, confirm, end, matToolbar, start, subtitle, title, warningGroup,
          warningIcon, warningMessage);
    }
    // getResourceName turns the integer id into its full package, type and entry name, so the
    // message identifies the layout child instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
