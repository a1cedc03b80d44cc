/*
 * Binds an inflated layout made of a MaterialCardView, two TextViews, a PhoenixBottomCTA, a
 * PhoenixPopInSecondaryCTA and two guidelines. Both inflate methods end in bind, which resolves
 * the seven children in alphabetical field order and throws on the first one missing, so each
 * field of a built instance is non-null.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.PhoenixPopInSecondaryCTA;
import com.virtuo.customer.R;

public final class FragmentSyveFenConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final PhoenixPopInSecondaryCTA cancel;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final PhoenixBottomCTA checkout;

  @NonNull
  public final Guideline endMargin;

  @NonNull
  public final Guideline startMargin;

  @NonNull
  public final TextView title;

  /**
   * endMargin and startMargin share a type, as do body and title, so the call in bind must keep
   * this parameter order.
   */
  private FragmentSyveFenConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull PhoenixPopInSecondaryCTA cancel, @NonNull MaterialCardView cardview,
      @NonNull PhoenixBottomCTA checkout, @NonNull Guideline endMargin,
      @NonNull Guideline startMargin, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.cancel = cancel;
    this.cardview = cardview;
    this.checkout = checkout;
    this.endMargin = endMargin;
    this.startMargin = startMargin;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyveFenConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root; the caller attaches it if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyveFenConfirmBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the returned view is always the layout root that
    // bind expects.
    View root = inflater.inflate(R.layout.fragment_end_rental_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyveFenConfirmBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out to report its ID.
    int id;
    // When a lookup returns null, the break jumps past the return with id still holding that ID;
    // with body and title both missing, only body is reported because it is looked up first.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cancel;
      // cancel and checkout are different view types, so a view found under this ID but of another
      // class fails at this assignment with ClassCastException, not with the missing-view error.
      PhoenixPopInSecondaryCTA cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.checkout;
      PhoenixBottomCTA checkout = ViewBindings.findChildViewById(rootView, id);
      if (checkout == null) {
        break missingId;
      }

      id = R.id.endMargin;
      Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
      if (endMargin == null) {
        break missingId;
      }

      id = R.id.startMargin;
      Guideline startMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMargin == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentSyveFenConfirmBinding((ConstraintLayout) rootView, body, cancel, cardview,
          checkout, endMargin, startMargin, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
