/*
 * Holds typed references to every view of the booking confirmation layout that code needs to
 * reach, so callers avoid repeated ID lookups. inflate builds the tree from
 * R.layout.fragment_booking_confirm and hands its root to bind. bind resolves each child by ID and
 * stops at the first absent one with a NullPointerException that names it; otherwise it passes all
 * found views to the private constructor. The resulting object keeps them in final fields and
 * exposes the NestedScrollView root through getRoot. Nothing is looked up again after bind, so
 * every field stays tied to the tree it was bound from.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBadge;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.briraren.app.ui.view.PhoenixTagCTA;
import com.virtuo.customer.R;

/**
 * Instances come only from bind, because the constructor is private, and each instance belongs to
 * exactly one view tree.
 */
public final class FragmentBookingConfirmBinding implements ViewBinding {
  /**
   * rootView is reached only through getRoot. bind casts the passed view to NestedScrollView after
   * all child lookups succeed, so a layout whose top view is another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * addPromoCode and changePaymentMean share the PhoenixCardFooterCTA type and are told apart only
   * by the IDs R.id.addPromoCode and R.id.changePaymentMean used in bind.
   */
  @NonNull
  public final PhoenixCardFooterCTA addPromoCode;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final PhoenixCardFooterCTA changePaymentMean;

  @NonNull
  public final TextView claimPaymentRefused;

  @NonNull
  public final PhoenixBadge companyBadge;

  /**
   * The switch's checked state lives in the view itself; this binding holds no copy of it.
   */
  @NonNull
  public final SwitchCompat creditSwitch;

  @NonNull
  public final TextView creditTextview;

  @NonNull
  public final View depositBottomSeparator;

  @NonNull
  public final TextView depositDescriptionTextview;

  @NonNull
  public final PhoenixTagCTA depositMoreInfoChip;

  @NonNull
  public final TextView depositTitleTextview;

  @NonNull
  public final View depositTopSeparator;

  @NonNull
  public final TextView electricType;

  /**
   * endMargin, guideline, guidelineMiddle, startMargin and the two paymentBlock margins are
   * ConstraintLayout Guideline helpers, and headerBarrier is a Barrier. They draw nothing but are
   * still required, so removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final Guideline endMargin;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final Barrier headerBarrier;

  @NonNull
  public final TextView legalTextview;

  @NonNull
  public final LinearLayout optionsLayout;

  /**
   * paymentBlock and topContainer are both MaterialCardView, so swapping their IDs would compile
   * and bind each field to the other card.
   */
  @NonNull
  public final MaterialCardView paymentBlock;

  @NonNull
  public final Guideline paymentBlockEndMargin;

  @NonNull
  public final TextView paymentBlockHeader;

  @NonNull
  public final Guideline paymentBlockStartMargin;

  @NonNull
  public final ImageView paymentMeanLogo;

  @NonNull
  public final TextView paymentMeanSubtitle;

  @NonNull
  public final TextView paymentMeanTitle;

  @NonNull
  public final TextView paymentTitleTextview;

  @NonNull
  public final TextView priceConditionsTextview;

  @NonNull
  public final Guideline startMargin;

  @NonNull
  public final LinearLayoutCompat termsGroup;

  @NonNull
  public final TextView termsTextview;

  @NonNull
  public final MaterialCardView topContainer;

  @NonNull
  public final TextView totalPriceTextview;

  @NonNull
  public final TextView totalTitleTextview;

  @NonNull
  public final TextView travelReason;

  @NonNull
  public final ImageView yourCarImage;

  @NonNull
  public final TextView yourCarName;

  /**
   * Stores each view already resolved by bind, unchanged; bind only calls this after every lookup
   * returned non-null. Argument order must match the call at the end of bind, because many
   * parameters share a type (most are TextView) and a swap would compile yet wire fields to the
   * wrong views.
   */
  private FragmentBookingConfirmBinding(@NonNull final NestedScrollView rootView,
      @NonNull final PhoenixCardFooterCTA addPromoCode, @NonNull final View bottomSeparator,
      @NonNull final PhoenixCardFooterCTA changePaymentMean,
      @NonNull final TextView claimPaymentRefused, @NonNull final PhoenixBadge companyBadge,
      @NonNull final SwitchCompat creditSwitch, @NonNull final TextView creditTextview,
      @NonNull final View depositBottomSeparator,
      @NonNull final TextView depositDescriptionTextview,
      @NonNull final PhoenixTagCTA depositMoreInfoChip,
      @NonNull final TextView depositTitleTextview, @NonNull final View depositTopSeparator,
      @NonNull final TextView electricType, @NonNull final Guideline endMargin,
      @NonNull final Guideline guideline, @NonNull final Guideline guidelineMiddle,
      @NonNull final Barrier headerBarrier, @NonNull final TextView legalTextview,
      @NonNull final LinearLayout optionsLayout, @NonNull final MaterialCardView paymentBlock,
      @NonNull final Guideline paymentBlockEndMargin, @NonNull final TextView paymentBlockHeader,
      @NonNull final Guideline paymentBlockStartMargin, @NonNull final ImageView paymentMeanLogo,
      @NonNull final TextView paymentMeanSubtitle, @NonNull final TextView paymentMeanTitle,
      @NonNull final TextView paymentTitleTextview,
      @NonNull final TextView priceConditionsTextview, @NonNull final Guideline startMargin,
      @NonNull final LinearLayoutCompat termsGroup, @NonNull final TextView termsTextview,
      @NonNull final MaterialCardView topContainer, @NonNull final TextView totalPriceTextview,
      @NonNull final TextView totalTitleTextview, @NonNull final TextView travelReason,
      @NonNull final ImageView yourCarImage, @NonNull final TextView yourCarName) {
    this.rootView = rootView;
    this.addPromoCode = addPromoCode;
    this.bottomSeparator = bottomSeparator;
    this.changePaymentMean = changePaymentMean;
    this.claimPaymentRefused = claimPaymentRefused;
    this.companyBadge = companyBadge;
    this.creditSwitch = creditSwitch;
    this.creditTextview = creditTextview;
    this.depositBottomSeparator = depositBottomSeparator;
    this.depositDescriptionTextview = depositDescriptionTextview;
    this.depositMoreInfoChip = depositMoreInfoChip;
    this.depositTitleTextview = depositTitleTextview;
    this.depositTopSeparator = depositTopSeparator;
    this.electricType = electricType;
    this.endMargin = endMargin;
    this.guideline = guideline;
    this.guidelineMiddle = guidelineMiddle;
    this.headerBarrier = headerBarrier;
    this.legalTextview = legalTextview;
    this.optionsLayout = optionsLayout;
    this.paymentBlock = paymentBlock;
    this.paymentBlockEndMargin = paymentBlockEndMargin;
    this.paymentBlockHeader = paymentBlockHeader;
    this.paymentBlockStartMargin = paymentBlockStartMargin;
    this.paymentMeanLogo = paymentMeanLogo;
    this.paymentMeanSubtitle = paymentMeanSubtitle;
    this.paymentMeanTitle = paymentMeanTitle;
    this.paymentTitleTextview = paymentTitleTextview;
    this.priceConditionsTextview = priceConditionsTextview;
    this.startMargin = startMargin;
    this.termsGroup = termsGroup;
    this.termsTextview = termsTextview;
    this.topContainer = topContainer;
    this.totalPriceTextview = totalPriceTextview;
    this.totalTitleTextview = totalTitleTextview;
    this.travelReason = travelReason;
    this.yourCarImage = yourCarImage;
    this.yourCarName = yourCarName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, LayoutInflater does not turn the
   * root's layout_* attributes into layout params, and the caller must attach getRoot() itself.
   */
  @NonNull
  public static FragmentBookingConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot always false and adds the root by hand when attachToParent is true.
   * This way LayoutInflater still builds layout params from parent, yet returns the inflated view
   * instead of parent, and bind needs that view as its root. When attachToParent is true, parent
   * must be non-null, since parent.addView is called on it directly.
   */
  @NonNull
  public static FragmentBookingConfirmBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_booking_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view throws while the root is already
    // attached to parent.
    return bind(root);
  }

  /**
   * Accepts any view, not only one from inflate. The labeled block lets each failed lookup break
   * straight past the return to the error path, with id still holding the ID that failed.
   */
  @NonNull
  public static FragmentBookingConfirmBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each lookup below assigns id before searching, and that order is what lets the error message
    // name the view that was actually missing.
    missingId: {
      id = R.id.addPromoCode;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null when nothing matches. Its result is cast to the declared local
      // type at this assignment, so a view of another class under this ID raises
      // ClassCastException here rather than the missing-view error.
      PhoenixCardFooterCTA addPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (addPromoCode == null) {
        break missingId;
      }

      id = R.id.bottom_separator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.changePaymentMean;
      PhoenixCardFooterCTA changePaymentMean = ViewBindings.findChildViewById(rootView, id);
      if (changePaymentMean == null) {
        break missingId;
      }

      id = R.id.claimPaymentRefused;
      TextView claimPaymentRefused = ViewBindings.findChildViewById(rootView, id);
      if (claimPaymentRefused == null) {
        break missingId;
      }

      id = R.id.companyBadge;
      PhoenixBadge companyBadge = ViewBindings.findChildViewById(rootView, id);
      if (companyBadge == null) {
        break missingId;
      }

      // Example: if the layout lacks credit_switch but has the five views checked before it, those
      // five lookups succeed. id then becomes R.id.credit_switch, the lookup returns null, and the
      // break skips every later check, so the message names credit_switch even if later views are
      // missing too.
      id = R.id.credit_switch;
      SwitchCompat creditSwitch = ViewBindings.findChildViewById(rootView, id);
      if (creditSwitch == null) {
        break missingId;
      }

      id = R.id.credit_textview;
      TextView creditTextview = ViewBindings.findChildViewById(rootView, id);
      if (creditTextview == null) {
        break missingId;
      }

      id = R.id.deposit_bottom_separator;
      View depositBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (depositBottomSeparator == null) {
        break missingId;
      }

      id = R.id.deposit_description_textview;
      TextView depositDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (depositDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.deposit_more_info_chip;
      PhoenixTagCTA depositMoreInfoChip = ViewBindings.findChildViewById(rootView, id);
      if (depositMoreInfoChip == null) {
        break missingId;
      }

      id = R.id.deposit_title_textview;
      TextView depositTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (depositTitleTextview == null) {
        break missingId;
      }

      id = R.id.deposit_top_separator;
      View depositTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (depositTopSeparator == null) {
        break missingId;
      }

      id = R.id.electricType;
      TextView electricType = ViewBindings.findChildViewById(rootView, id);
      if (electricType == null) {
        break missingId;
      }

      id = R.id.endMargin;
      Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
      if (endMargin == null) {
        break missingId;
      }

      id = R.id.guideline;
      // The local is named guideline1 while the field and constructor parameter are guideline; it
      // is passed in that parameter's position.
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline_middle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.headerBarrier;
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.legal_textview;
      TextView legalTextview = ViewBindings.findChildViewById(rootView, id);
      if (legalTextview == null) {
        break missingId;
      }

      id = R.id.options_layout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.paymentBlock;
      MaterialCardView paymentBlock = ViewBindings.findChildViewById(rootView, id);
      if (paymentBlock == null) {
        break missingId;
      }

      id = R.id.paymentBlockEndMargin;
      Guideline paymentBlockEndMargin = ViewBindings.findChildViewById(rootView, id);
      if (paymentBlockEndMargin == null) {
        break missingId;
      }

      id = R.id.paymentBlockHeader;
      TextView paymentBlockHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentBlockHeader == null) {
        break missingId;
      }

      id = R.id.paymentBlockStartMargin;
      Guideline paymentBlockStartMargin = ViewBindings.findChildViewById(rootView, id);
      if (paymentBlockStartMargin == null) {
        break missingId;
      }

      id = R.id.paymentMeanLogo;
      ImageView paymentMeanLogo = ViewBindings.findChildViewById(rootView, id);
      if (paymentMeanLogo == null) {
        break missingId;
      }

      id = R.id.paymentMeanSubtitle;
      TextView paymentMeanSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentMeanSubtitle == null) {
        break missingId;
      }

      id = R.id.paymentMeanTitle;
      TextView paymentMeanTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentMeanTitle == null) {
        break missingId;
      }

      id = R.id.payment_title_textview;
      TextView paymentTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitleTextview == null) {
        break missingId;
      }

      id = R.id.price_conditions_textview;
      TextView priceConditionsTextview = ViewBindings.findChildViewById(rootView, id);
      if (priceConditionsTextview == null) {
        break missingId;
      }

      id = R.id.startMargin;
      Guideline startMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMargin == null) {
        break missingId;
      }

      id = R.id.termsGroup;
      LinearLayoutCompat termsGroup = ViewBindings.findChildViewById(rootView, id);
      if (termsGroup == null) {
        break missingId;
      }

      id = R.id.terms_textview;
      TextView termsTextview = ViewBindings.findChildViewById(rootView, id);
      if (termsTextview == null) {
        break missingId;
      }

      id = R.id.top_container;
      MaterialCardView topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.total_price_textview;
      TextView totalPriceTextview = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTextview == null) {
        break missingId;
      }

      id = R.id.total_title_textview;
      TextView totalTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (totalTitleTextview == null) {
        break missingId;
      }

      id = R.id.travelReason;
      TextView travelReason = ViewBindings.findChildViewById(rootView, id);
      if (travelReason == null) {
        break missingId;
      }

      id = R.id.yourCarImage;
      ImageView yourCarImage = ViewBindings.findChildViewById(rootView, id);
      if (yourCarImage == null) {
        break missingId;
      }

      id = R.id.yourCarName;
      TextView yourCarName = ViewBindings.findChildViewById(rootView, id);
      if (yourCarName == null) {
        break missingId;
      }

      // Reached only when all 37 lookups returned a view; the NestedScrollView cast is the last
      // check before the object is built.
      return new FragmentBookingConfirmBinding((NestedScrollView) rootView, addPromoCode,
          bottomSeparator, changePaymentMean, claimPaymentRefused, companyBadge, creditSwitch,
          creditTextview, depositBottomSeparator, depositDescriptionTextview, depositMoreInfoChip,
          depositTitleTextview, depositTopSeparator, electricType, endMargin, guideline1,
          guidelineMiddle, headerBarrier, legalTextview, optionsLayout, paymentBlock,
          paymentBlockEndMargin, paymentBlockHeader, paymentBlockStartMargin, paymentMeanLogo,
          paymentMeanSubtitle, paymentMeanTitle, paymentTitleTextview, priceConditionsTextview,
          startMargin, termsGroup, termsTextview, topContainer, totalPriceTextview,
          totalTitleTextview, travelReason, yourCarImage, yourCarName);
    }
    // Reached only through a break, so id holds the failing ID. getResourceName turns it into the
    // full package:type/entry name, which reads better in a crash log than the raw int, and it
    // throws Resources.NotFoundException itself if those resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
