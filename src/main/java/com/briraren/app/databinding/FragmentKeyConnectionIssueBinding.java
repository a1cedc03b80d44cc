/*
 * Gives typed access to the views of the fragment_key_connection_issue layout: an app bar with its
 * toolbar, a card with title and body text, a subtitle, a contacts container and a call-to-action
 * button. inflate builds the tree and passes its root to bind. bind resolves ten required children
 * in order and either constructs the binding or throws an exception naming the first missing id.
 * getRoot exposes the top ConstraintLayout.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class FragmentKeyConnectionIssueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View background;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout contactsContainer;

  @NonNull
  public final MaterialButton ctaButton;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView titleTextView;

  private FragmentKeyConnectionIssueBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull View background, @NonNull TextView bodyTextView,
      @NonNull MaterialCardView cardView, @NonNull LinearLayout contactsContainer,
      @NonNull MaterialButton ctaButton, @NonNull MaterialToolbar matToolbar, @NonNull Space space,
      @NonNull TextView subtitle, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.background = background;
    this.bodyTextView = bodyTextView;
    this.cardView = cardView;
    this.contactsContainer = contactsContainer;
    this.ctaButton = ctaButton;
    this.matToolbar = matToolbar;
    this.space = space;
    this.subtitle = subtitle;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyConnectionIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyConnectionIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is attached below when attachToParent is
    // true, which requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_key_connection_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyConnectionIssueBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order follows the field order. id is updated before each lookup so that, after
      // a break, it names the first view not found. For example, with appbar and background
      // present but bodyTextView absent, the message names bodyTextView.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bodyTextView;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.contactsContainer;
      LinearLayout contactsContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactsContainer == null) {
        break missingId;
      }

      id = R.id.ctaButton;
      MaterialButton ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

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

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Three TextView parameters (bodyTextView, subtitle, titleTextView) share a type, so their
      // positions must match the constructor; a swap would compile but bind the wrong text to each
      // field. The cast requires the root to be a ConstraintLayout.
      return new FragmentKeyConnectionIssueBinding((ConstraintLayout) rootView, appbar, background,
          bodyTextView, cardView, contactsContainer, ctaButton, matToolbar, space, subtitle,
          titleTextView);
    }
    // getResourceName turns the numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
