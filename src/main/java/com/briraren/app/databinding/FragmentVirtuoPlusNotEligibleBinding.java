/*
 * Holds typed references to a screen rooted in a ConstraintLayout with an app bar, a title, a tips
 * card, an action button, a toolbar and body text. bind looks up these six children in order under
 * the root and breaks out at the first absent one, throwing NullPointerException with that child's
 * resource name. When all six are present it constructs the binding. Only the root, actionButton
 * and toolbar are kept as fields.
 */
package com.briraren.app.databinding;

import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.VirtuoButton;

/**
 * actionButton is a VirtuoButton from com.briraren.app.ui.view. The root and toolbar follow the
 * same pattern as the other toolbar screens.
 */
public final class FragmentVirtuoPlusNotEligibleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VirtuoButton actionButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Receives the six children in bind's lookup order. bind requires titleTextview, cardTips and
   * body to exist, but they are not held afterwards.
   */
  public FragmentVirtuoPlusNotEligibleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView titleTextview,
      @NonNull MaterialCardView cardTips, @NonNull VirtuoButton actionButton,
      @NonNull MaterialToolbar toolbar, @NonNull TextView body) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static FragmentVirtuoPlusNotEligibleBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break leaves the failing id here for the message.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      id = R.id.titleTextview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }
      id = R.id.cardTips;
      MaterialCardView cardTips = ViewBindings.findChildViewById(rootView, id);
      if (cardTips == null) {
        break missingId;
      }
      // The generic findChildViewById takes its type from this assignment. If the view under this
      // id is of another class, the assignment throws ClassCastException instead of taking the
      // missing-view path.
      id = R.id.actionButton;
      VirtuoButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      return new FragmentVirtuoPlusNotEligibleBinding((ConstraintLayout) rootView, appBarLayout, titleTextview, cardTips, actionButton, toolbar, body);
    }
    // The message names the first of the six ids that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
