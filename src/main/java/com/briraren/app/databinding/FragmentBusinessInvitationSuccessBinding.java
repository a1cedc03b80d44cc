/*
 * Binds the views of the business invitation success layout: an app bar with its toolbar, a check
 * icon, a header title and subtitle, a bottom call-to-action and two guidelines. Either inflate
 * overload creates the tree and passes it to bind, and bind can also be called on a tree that
 * already exists. bind looks up all eight children by id in a fixed order. It builds the binding
 * only if every one is found; otherwise it throws with the resource name of the first missing
 * child. The ConstraintLayout root is private and is returned by getRoot.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentBusinessInvitationSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView checkIcon;

  /**
   * findChildViewById is generic in its return type, so the cast to PhoenixBottomCTA happens at
   * the assignment in bind. A view of another class at this id throws ClassCastException there
   * rather than the missing-view error.
   */
  @NonNull
  public final PhoenixBottomCTA ctaButton;

  /**
   * endMargin and startMargin are ConstraintLayout guidelines, invisible anchors that other views
   * in the layout can be constrained to.
   */
  @NonNull
  public final Guideline endMargin;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Guideline startMargin;

  private FragmentBusinessInvitationSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageView checkIcon,
      @NonNull PhoenixBottomCTA ctaButton, @NonNull Guideline endMargin,
      @NonNull TextView headerSubtitle, @NonNull TextView headerTitle,
      @NonNull MaterialToolbar matToolbar, @NonNull Guideline startMargin) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.checkIcon = checkIcon;
    this.ctaButton = ctaButton;
    this.endMargin = endMargin;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.matToolbar = matToolbar;
    this.startMargin = startMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusinessInvitationSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root has no layout params until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusinessInvitationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the new root rather than the parent. A
    // given parent only supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_business_invitation_success, parent, false);
    // Attaching is done by hand, so attachToParent as true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusinessInvitationSuccessBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break out of this labeled block leaves it holding the
    // id that failed. Lookups end at the first missing child.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.ctaButton;
      PhoenixBottomCTA ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.endMargin;
      Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
      if (endMargin == null) {
        break missingId;
      }

      id = R.id.headerSubtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.matToolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.startMargin;
      Guideline startMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMargin == null) {
        break missingId;
      }

      // The root is cast without a check, so it must be a ConstraintLayout or this throws
      // ClassCastException.
      return new FragmentBusinessInvitationSuccessBinding((ConstraintLayout) rootView, appbar,
          checkIcon, ctaButton, endMargin, headerSubtitle, headerTitle, matToolbar, startMargin);
    }
    // getResourceName maps the failing integer id to its full resource name, so the thrown message
    // identifies which child of the layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
