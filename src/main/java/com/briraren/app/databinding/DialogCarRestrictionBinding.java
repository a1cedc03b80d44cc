/*
 * Wraps the inflated dialog_car_restriction layout and holds typed references to its card, action
 * button and text views, so callers don't repeat lookups. Callers either inflate the layout
 * through an inflate overload, which ends in bind, or call bind on a view tree they already have.
 * bind resolves the required children in a fixed order and builds the instance only when all of
 * them are found.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixFAB;
import com.virtuo.customer.R;

public final class DialogCarRestrictionBinding implements ViewBinding {
  @NonNull
  public final android.widget.TextView message;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final PhoenixFAB ctaButton;

  @NonNull
  public final TextView textview;

  @NonNull
  public final TextView titleTextview;

  private DialogCarRestrictionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardview, @NonNull PhoenixFAB ctaButton,
      @NonNull TextView textview, @NonNull TextView titleTextview) {
    // Unlike the other fields, this view is not passed in by bind; it is looked up directly on the
    // root here.
    this.message = rootView.findViewById(R.id.message);
    this.rootView = rootView;
    this.cardview = cardview;
    this.ctaButton = ctaButton;
    this.textview = textview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCarRestrictionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCarRestrictionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without adding it. The add happens below only when asked, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.dialog_car_restriction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCarRestrictionBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried, so breaking out of this labeled block leaves it pointing at the
    // first view that was not found.
    missingId: {
      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.cta_button;
      PhoenixFAB ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a ConstraintLayout ends in
      // ClassCastException.
      return new DialogCarRestrictionBinding((ConstraintLayout) rootView, cardview, ctaButton,
          textview, titleTextview);
    }
    // For example, if cta_button is absent, id is R.id.cta_button at this point and the message
    // ends with its resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
