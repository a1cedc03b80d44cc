/*
 * Wraps the R.layout.fragment_short_rental_warning layout and exposes its six required children:
 * three text views, a card view, and two call-to-action views of the PhoenixPopInSecondaryCTA and
 * PhoenixBottomCTA types. inflate creates the tree without attaching it, adds it to a parent on
 * request, and passes the root to bind. bind finds each id in order and returns a complete binding
 * or throws for the first one that is missing.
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
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.PhoenixPopInSecondaryCTA;
import com.virtuo.customer.R;

public final class FragmentShortRentalWarningBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to ConstraintLayout once every lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final PhoenixPopInSecondaryCTA cancelChoice;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final PhoenixBottomCTA confirmChoice;

  @NonNull
  public final TextView dates;

  @NonNull
  public final TextView title;

  /**
   * Private, so a binding exists only after bind has found all six views.
   */
  private FragmentShortRentalWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView body, @NonNull PhoenixPopInSecondaryCTA cancelChoice,
      @NonNull MaterialCardView cardview, @NonNull PhoenixBottomCTA confirmChoice,
      @NonNull TextView dates, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.cancelChoice = cancelChoice;
    this.cardview = cardview;
    this.confirmChoice = confirmChoice;
    this.dates = dates;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortRentalWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortRentalWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflater returns the layout root, which bind then searches and
    // casts.
    View root = inflater.inflate(R.layout.fragment_short_rental_warning, parent, false);
    // parent is nullable in the signature, but this branch calls addView on it, so true requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortRentalWarningBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // id is updated before each lookup, so after a break it holds the failing id. For example, a
    // layout lacking confirmChoice leaves id at R.id.confirmChoice, and the dates and title
    // lookups are skipped.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cancelChoice;
      PhoenixPopInSecondaryCTA cancelChoice = ViewBindings.findChildViewById(rootView, id);
      if (cancelChoice == null) {
        break missingId;
      }

      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.confirmChoice;
      PhoenixBottomCTA confirmChoice = ViewBindings.findChildViewById(rootView, id);
      if (confirmChoice == null) {
        break missingId;
      }

      id = R.id.dates;
      TextView dates = ViewBindings.findChildViewById(rootView, id);
      if (dates == null) {
        break missingId;
      }

      // The title id comes from another package's R class, so only its integer value is used to
      // search this layout.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last, after all required views are confirmed present.
      return new FragmentShortRentalWarningBinding((ConstraintLayout) rootView, body, cancelChoice,
          cardview, confirmChoice, dates, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
