/*
 * Gives typed access to the views of the fragment_booking_modify_quotation layout. The inflate
 * overloads create the tree, and bind, which can also take an existing tree, resolves it. bind
 * checks eight required children one after another and builds the holder through the private
 * constructor only when every child is found. A missing child stops the checks and raises a
 * NullPointerException that names its resource. The fields are final and are set once, so a holder
 * stays tied to the tree it was bound from.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

/**
 * Because the constructor is private, bind is the only way to get an instance, and every view
 * field of an instance is non-null.
 */
public final class FragmentBookingModifyQuotationBinding implements ViewBinding {
  /**
   * The top-level ConstraintLayout, available only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView bookingChangeTitle;

  @NonNull
  public final TextView bookingChangeValue;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final PhoenixBottomCTA confirm;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final MaterialToolbar matToolbar;

  private FragmentBookingModifyQuotationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView bookingChangeTitle,
      @NonNull TextView bookingChangeValue, @NonNull TextView cardTitle,
      @NonNull MaterialCardView cardview, @NonNull PhoenixBottomCTA confirm,
      @NonNull ImageView imageHeader, @NonNull MaterialToolbar matToolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bookingChangeTitle = bookingChangeTitle;
    this.bookingChangeValue = bookingChangeValue;
    this.cardTitle = cardTitle;
    this.cardview = cardview;
    this.confirm = confirm;
    this.imageHeader = imageHeader;
    this.matToolbar = matToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attachment. The returned root stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentBookingModifyQuotationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingModifyQuotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false gives the root layout params suited to parent.
    // addView then attaches it explicitly, so bind receives the inflated root and not the parent.
    // A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_booking_modify_quotation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingModifyQuotationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order of these checks decides which id the exception reports when more than one view
      // is absent. For example, a tree missing both cardTitle and confirm reports cardTitle.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bookingChangeTitle;
      TextView bookingChangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookingChangeTitle == null) {
        break missingId;
      }

      id = R.id.bookingChangeValue;
      TextView bookingChangeValue = ViewBindings.findChildViewById(rootView, id);
      if (bookingChangeValue == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      // findChildViewById returns whatever type the target variable expects. A view with this id
      // that is not a PhoenixBottomCTA throws ClassCastException here instead of breaking out.
      id = R.id.confirm;
      PhoenixBottomCTA confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      // Runs only once all eight lookups have produced views. The cast requires the root to be a
      // ConstraintLayout.
      return new FragmentBookingModifyQuotationBinding((ConstraintLayout) rootView, appbar,
          bookingChangeTitle, bookingChangeValue, cardTitle, cardview, confirm, imageHeader,
          matToolbar);
    }
    // id still holds the value of the lookup that failed. getResourceName turns it into a readable
    // full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
