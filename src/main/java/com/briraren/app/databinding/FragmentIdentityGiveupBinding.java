/*
 * Holds typed references to the seven child views of the fragment_identity_giveup layout and to
 * its ConstraintLayout root. The inflate overloads create the tree and pass its root to bind,
 * which must find every child by id before the private constructor runs. At the first absent id,
 * bind throws instead of returning a partly filled binding.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.PhoenixPopInSecondaryCTA;
import com.virtuo.customer.R;

public final class FragmentIdentityGiveupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView bodyTextview;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final MaterialToolbar matToolbar;

  /**
   * Declared with its own view type, distinct from saveButton's, and the view found under
   * quit_button must be of this type for bind to succeed.
   */
  @NonNull
  public final PhoenixPopInSecondaryCTA quitButton;

  @NonNull
  public final PhoenixBottomCTA saveButton;

  @NonNull
  public final TextView titleTextview;

  private FragmentIdentityGiveupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView bodyTextview,
      @NonNull MaterialCardView cardview, @NonNull MaterialToolbar matToolbar,
      @NonNull PhoenixPopInSecondaryCTA quitButton, @NonNull PhoenixBottomCTA saveButton,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bodyTextview = bodyTextview;
    this.cardview = cardview;
    this.matToolbar = matToolbar;
    this.quitButton = quitButton;
    this.saveButton = saveButton;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdentityGiveupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdentityGiveupBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout's root, not the parent; the parent, when
    // given, only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_identity_giveup, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdentityGiveupBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // A break skips the return below and falls through to the throw, with id still set to the last
    // child searched for.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.body_textview;
      TextView bodyTextview = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextview == null) {
        break missingId;
      }

      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.quit_button;
      // findChildViewById returns whatever type the variable asks for, so a view with this id but
      // another class throws ClassCastException at this assignment rather than reaching the null
      // check.
      PhoenixPopInSecondaryCTA quitButton = ViewBindings.findChildViewById(rootView, id);
      if (quitButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      PhoenixBottomCTA saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new FragmentIdentityGiveupBinding((ConstraintLayout) rootView, appbar, bodyTextview,
          cardview, matToolbar, quitButton, saveButton, titleTextview);
    }
    // Example: if save_button were absent, the first five lookups pass, id stays R.id.save_button,
    // and the message ends with that id's full resource name; title_textview is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
