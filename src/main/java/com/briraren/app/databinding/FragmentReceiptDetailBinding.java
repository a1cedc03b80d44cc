/*
 * Gives typed access to the views of the receipt detail layout. inflate builds the view tree and
 * passes its root to bind. bind resolves each required child by ID and hands them, with the root
 * cast to MotionLayout, to the private constructor, which stores them in final fields. Every
 * lookup must succeed before an instance exists, so each public field of a returned binding is
 * non-null. A layout lacking a required ID fails inside bind with a NullPointerException that
 * names the ID.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

public final class FragmentReceiptDetailBinding implements ViewBinding {
  /**
   * Kept under its concrete MotionLayout type so getRoot can return it without a cast; bind
   * performs that cast once.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView contentHeader;

  @NonNull
  public final RoundedFrameLayout fakeCardContainer;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final Space headerBottomPadding;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final PhoenixCardFooterCTA invoiceClaimCta;

  @NonNull
  public final PhoenixCardFooterCTA invoicesCta;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Space overlapSpace;

  @NonNull
  public final MaterialCardView receiptDetailCard;

  @NonNull
  public final RecyclerView receiptDetailItems;

  /**
   * Reached only from bind, after every lookup has returned non-null; the arguments are stored
   * exactly as given, with no further checks.
   */
  private FragmentReceiptDetailBinding(@NonNull MotionLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView contentHeader,
      @NonNull RoundedFrameLayout fakeCardContainer, @NonNull View headerBackground,
      @NonNull Space headerBottomPadding, @NonNull TextView headerTitle,
      @NonNull PhoenixCardFooterCTA invoiceClaimCta, @NonNull PhoenixCardFooterCTA invoicesCta,
      @NonNull MaterialToolbar matToolbar, @NonNull Space overlapSpace,
      @NonNull MaterialCardView receiptDetailCard, @NonNull RecyclerView receiptDetailItems) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentHeader = contentHeader;
    this.fakeCardContainer = fakeCardContainer;
    this.headerBackground = headerBackground;
    this.headerBottomPadding = headerBottomPadding;
    this.headerTitle = headerTitle;
    this.invoiceClaimCta = invoiceClaimCta;
    this.invoicesCta = invoicesCta;
    this.matToolbar = matToolbar;
    this.overlapSpace = overlapSpace;
    this.receiptDetailCard = receiptDetailCard;
    this.receiptDetailItems = receiptDetailItems;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root comes back detached and no parent supplies its layout params.
   */
  @NonNull
  public static FragmentReceiptDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The parent still supplies the root's
    // layout params, and the inflater returns the layout's own root rather than the parent. The
    // addView below does the attaching, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_receipt_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so when a lookup breaks out, id still holds the ID that
    // failed. The block ends only by break, because success returns. Lookup order decides what is
    // reported: if headerTitle and receiptDetailItems are both absent, headerTitle breaks first
    // and its name is thrown.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.contentHeader;
      TextView contentHeader = ViewBindings.findChildViewById(rootView, id);
      if (contentHeader == null) {
        break missingId;
      }

      id = R.id.fakeCardContainer;
      RoundedFrameLayout fakeCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (fakeCardContainer == null) {
        break missingId;
      }

      id = R.id.headerBackground;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.headerBottomPadding;
      Space headerBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomPadding == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.invoiceClaimCta;
      PhoenixCardFooterCTA invoiceClaimCta = ViewBindings.findChildViewById(rootView, id);
      if (invoiceClaimCta == null) {
        break missingId;
      }

      id = R.id.invoicesCta;
      PhoenixCardFooterCTA invoicesCta = ViewBindings.findChildViewById(rootView, id);
      if (invoicesCta == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.overlapSpace;
      Space overlapSpace = ViewBindings.findChildViewById(rootView, id);
      if (overlapSpace == null) {
        break missingId;
      }

      id = R.id.receiptDetailCard;
      MaterialCardView receiptDetailCard = ViewBindings.findChildViewById(rootView, id);
      if (receiptDetailCard == null) {
        break missingId;
      }

      id = R.id.receiptDetailItems;
      RecyclerView receiptDetailItems = ViewBindings.findChildViewById(rootView, id);
      if (receiptDetailItems == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a MotionLayout
      // passes all twelve lookups and then fails here with ClassCastException.
      return new FragmentReceiptDetailBinding((MotionLayout) rootView, appBarLayout, contentHeader,
          fakeCardContainer, headerBackground, headerBottomPadding, headerTitle, invoiceClaimCta,
          invoicesCta, matToolbar, overlapSpace, receiptDetailCard, receiptDetailItems);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows the
    // ID as declared in resources rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
