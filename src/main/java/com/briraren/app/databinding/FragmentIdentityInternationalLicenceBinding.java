/*
 * Gives a fragment typed access to the international licence layout's card, text view and two
 * action buttons, so it needs no repeated lookups. Both inflate overloads inflate the layout and
 * pass its root to bind, and callers with an already inflated root can call bind directly. bind
 * returns a binding only when all four children are found.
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

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.PhoenixPopInSecondaryCTA;
import com.virtuo.customer.R;

public final class FragmentIdentityInternationalLicenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final PhoenixPopInSecondaryCTA retryButton;

  @NonNull
  public final TextView text1Textview;

  @NonNull
  public final PhoenixBottomCTA yesButton;

  private FragmentIdentityInternationalLicenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardview, @NonNull PhoenixPopInSecondaryCTA retryButton,
      @NonNull TextView text1Textview, @NonNull PhoenixBottomCTA yesButton) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.retryButton = retryButton;
    this.text1Textview = text1Textview;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdentityInternationalLicenceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params from a container, and the root is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdentityInternationalLicenceBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below only on
    // request; passing a null parent with attachToParent true makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_identity_international_licence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdentityInternationalLicenceBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored in id before its lookup, so breaking out of this labelled block leaves id
    // holding the view that was not found. The checks run in a fixed order and stop at the first
    // miss.
    missingId: {
      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.retry_button;
      PhoenixPopInSecondaryCTA retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.text1_textview;
      TextView text1Textview = ViewBindings.findChildViewById(rootView, id);
      if (text1Textview == null) {
        break missingId;
      }

      id = R.id.yes_button;
      PhoenixBottomCTA yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      return new FragmentIdentityInternationalLicenceBinding((ConstraintLayout) rootView, cardview,
          retryButton, text1Textview, yesButton);
    }
    // Turns the numeric id into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
