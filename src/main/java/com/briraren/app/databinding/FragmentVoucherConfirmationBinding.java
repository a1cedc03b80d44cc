/*
 * Binds the views of the voucher confirmation layout to typed final fields, so callers reach each
 * view without repeated lookups. A caller either calls inflate, which builds
 * R.layout.fragment_voucher_confirmation and hands its root to bind, or calls bind directly on a
 * view that already holds that layout. bind looks up eleven child ids in a fixed order. It either
 * returns a binding with every field set or throws, so a returned binding never holds a missing
 * view. The private constructor sets each field once, and nothing reassigns them.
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
import com.briraren.app.R;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.RoundImageView;

public final class FragmentVoucherConfirmationBinding implements ViewBinding {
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

  private FragmentVoucherConfirmationBinding(@NonNull ConstraintLayout rootView,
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
    // Returns the same root object on every call, the one passed to bind; nothing is built or
    // looked up here.
    return rootView;
  }

  @NonNull
  public static FragmentVoucherConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no parent layout params to apply, so the root keeps only what the
    // layout declares and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoucherConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches; the parent, if any, only shapes the root's
    // layout params, and the addView below does the attaching, which throws NullPointerException
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_voucher_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child is reported only after the root has already
    // joined the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentVoucherConfirmationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each step stores its id before the lookup, so a null result breaks out with id still naming
    // the missing view; the return at the end of this block is reached only when all eleven
    // lookups succeed.
    missingId: {
      id = R.id.appBarLayout;
      // The generic result is cast to the variable's type at this call, so a view of another class
      // under this id throws ClassCastException instead of giving null.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.booking_date;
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

      id = R.id.end_margin;
      Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
      if (endMargin == null) {
        break missingId;
      }

      id = R.id.location_image;
      RoundImageView locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      id = R.id.location_name;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.matToolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.start_margin;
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

      // The ConstraintLayout cast runs only after every child was found, so a wrong root class
      // shows up as ClassCastException, not as a missing view.
      return new FragmentVoucherConfirmationBinding((ConstraintLayout) rootView, appBarLayout,
          bookingDate, cardview, ctaButton, endMargin, locationImage, locationName, matToolbar,
          startMargin, subtitle, title);
    }
    // getResourceName turns the int id into a name of the form package:id/entry; for example, with
    // booking_date absent the message ends in :id/booking_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
