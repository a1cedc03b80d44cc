/*
 * Maps the voucher-confirmation layout, R.layout.popin_voucher_confirmation, to typed fields.
 * These include its app bar, card, location image and name, booking date, texts and bottom
 * call-to-action view. The inflate overloads inflate the layout and pass its root to bind. bind
 * looks up eleven required children one after another and constructs the binding only when every
 * lookup succeeds. A missing child ends binding with an exception naming that child's id, and a
 * root that is not a ConstraintLayout fails at the cast.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.RoundImageView;
import com.virtuo.customer.R;

public final class PopinVoucherConfirmationBinding implements ViewBinding {
  /**
   * Returned by getRoot for the caller to place in the view hierarchy; the caller does not look it
   * up.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView bookingDate;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final PhoenixBottomCTA ctaButton;

  @NonNull
  public final Guideline endMargin;

  @NonNull
  public final RoundImageView locationImage;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Guideline startMargin;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Takes all eleven children plus the root; only bind calls it, with every argument already
   * checked for null.
   */
  private PopinVoucherConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView bookingDate,
      @NonNull MaterialCardView cardview, @NonNull PhoenixBottomCTA ctaButton,
      @NonNull Guideline endMargin, @NonNull RoundImageView locationImage,
      @NonNull TextView locationName, @NonNull MaterialToolbar matToolbar,
      @NonNull Guideline startMargin, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bookingDate = bookingDate;
    this.cardview = cardview;
    this.ctaButton = ctaButton;
    this.endMargin = endMargin;
    this.locationImage = locationImage;
    this.locationName = locationName;
    this.matToolbar = matToolbar;
    this.startMargin = startMargin;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopinVoucherConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root has no parent and no layout params taken from
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopinVoucherConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater create layout params suited to
    // that parent without adding the view yet.
    View root = inflater.inflate(R.layout.popin_voucher_confirmation, parent, false);
    // Attaching happens only after inflation, and parent must then be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopinVoucherConfirmationBinding bind(@NonNull View rootView) {
    // Records the id of the current lookup so the exception below can name it.
    int id;
    // The lookups run in the order written, so when several ids are missing only the earliest in
    // this sequence is reported. For example, with both cardview and title absent, the message
    // names cardview.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bookingDate;
      TextView bookingDate = ViewBindings.findChildViewById(rootView, id);
      if (bookingDate == null) {
        break missingId;
      }

      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.cta_button;
      PhoenixBottomCTA ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.endMargin;
      Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
      if (endMargin == null) {
        break missingId;
      }

      id = R.id.locationImage;
      RoundImageView locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.startMargin;
      Guideline startMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMargin == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // all lookups have passed.
      return new PopinVoucherConfirmationBinding((ConstraintLayout) rootView, appBarLayout,
          bookingDate, cardview, ctaButton, endMargin, locationImage, locationName, matToolbar,
          startMargin, subtitle, title);
    }
    // Only reached through a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so the return value of bind is never
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
