/*
 * Holds typed references to the views of the fragment_choose_take_selfie layout, so callers reach
 * them through fields instead of their own ID lookups. Either inflate overload builds the view
 * tree and passes its root to bind, which looks up each required child by ID and hands them all to
 * the private constructor. Every field is final and set once, and getRoot returns the outer
 * ConstraintLayout that the other views hang from.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class FragmentChooseTakeSelfieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView documentTypeTitle;

  @NonNull
  public final TextView explanationContent;

  @NonNull
  public final TextView lastDigits;

  /**
   * Not found by ID: bind sets this to the root view itself, so mainLayout and getRoot() are the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Space space;

  @NonNull
  public final MaterialButton takeSelfieButton;

  @NonNull
  public final MaterialCardView topCard;

  private FragmentChooseTakeSelfieBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView documentTypeTitle,
      @NonNull TextView explanationContent, @NonNull TextView lastDigits,
      @NonNull ConstraintLayout mainLayout, @NonNull MaterialToolbar matToolbar,
      @NonNull Space space, @NonNull MaterialButton takeSelfieButton,
      @NonNull MaterialCardView topCard) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.documentTypeTitle = documentTypeTitle;
    this.explanationContent = explanationContent;
    this.lastDigits = lastDigits;
    this.mainLayout = mainLayout;
    this.matToolbar = matToolbar;
    this.space = space;
    this.takeSelfieButton = takeSelfieButton;
    this.topCard = topCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseTakeSelfieBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseTakeSelfieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root rather than the
    // parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_choose_take_selfie, parent, false);
    // parent is read only in this branch, so a null parent works only when attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseTakeSelfieBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first view
    // that was not found, in the fixed order from appbar to topCard.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.document_type_title;
      TextView documentTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (documentTypeTitle == null) {
        break missingId;
      }

      id = R.id.explanationContent;
      TextView explanationContent = ViewBindings.findChildViewById(rootView, id);
      if (explanationContent == null) {
        break missingId;
      }

      id = R.id.lastDigits;
      TextView lastDigits = ViewBindings.findChildViewById(rootView, id);
      if (lastDigits == null) {
        break missingId;
      }

      // No lookup here; the cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.takeSelfieButton;
      MaterialButton takeSelfieButton = ViewBindings.findChildViewById(rootView, id);
      if (takeSelfieButton == null) {
        break missingId;
      }

      id = R.id.topCard;
      MaterialCardView topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new FragmentChooseTakeSelfieBinding((ConstraintLayout) rootView, appbar,
          documentTypeTitle, explanationContent, lastDigits, mainLayout, matToolbar, space,
          takeSelfieButton, topCard);
    }
    // If lastDigits is absent, the three earlier lookups pass, id still holds R.id.lastDigits, and
    // the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
