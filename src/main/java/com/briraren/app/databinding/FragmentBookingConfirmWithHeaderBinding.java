/*
 * Holds typed, non-null references to forty-one ID'd views of the
 * fragment_booking_confirm_with_header layout plus its ConstraintLayout root, ranging from custom
 * widgets to text, image, card, switch, scroll and ConstraintLayout helper views. Either inflate
 * overload builds the tree and passes its root to bind, which looks up every view in a fixed order
 * and stops at the first one missing. Only a complete lookup reaches the private constructor, so
 * callers never receive a partly filled binding and need no null checks on any field.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.R;
import com.briraren.app.ui.view.BookingStickyFooter;
import com.briraren.app.ui.view.InteractiveBookingHeader;
import com.briraren.app.ui.view.PhoenixBadge;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.briraren.app.ui.view.PhoenixTagCTA;

/**
 * Meets the ViewBinding contract by returning the stored root from getRoot; the view fields are
 * public final, so callers read them directly and cannot reassign them.
 */
public final class FragmentBookingConfirmWithHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixCardFooterCTA addPromoCode;

  /**
   * Bound from R.id.bookingHeader to InteractiveBookingHeader, the same ID and type that
   * FragmentCarResultsRevampBinding binds, so header code can work with this field from either
   * binding.
   */
  @NonNull
  public final InteractiveBookingHeader bookingHeader;

  @NonNull
  public final PhoenixCardFooterCTA changePaymentMean;

  @NonNull
  public final TextView claimPaymentRefused;

  @NonNull
  public final PhoenixBadge companyBadge;

  @NonNull
  public final SwitchCompat creditSwitch;

  @NonNull
  public final TextView creditTextview;

  /**
   * Typed as plain View, so the lookup accepts any view class under this ID and only View methods
   * are available without a cast; depositTopSeparator and tapInterceptor are the same.
   */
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
   * Guidelines and the Barrier below are ConstraintLayout helpers that position other views rather
   * than show content, yet bind still requires each one; removing one from the layout makes bind
   * throw, so the helper and its field must change together.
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
  public final TextView screenTitle;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Guideline startMargin;

  @NonNull
  public final BookingStickyFooter stickyFooter;

  @NonNull
  public final View tapInterceptor;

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

  private FragmentBookingConfirmWithHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixCardFooterCTA addPromoCode, @NonNull InteractiveBookingHeader bookingHeader,
      @NonNull PhoenixCardFooterCTA changePaymentMean, @NonNull TextView claimPaymentRefused,
      @NonNull PhoenixBadge companyBadge, @NonNull SwitchCompat creditSwitch,
      @NonNull TextView creditTextview, @NonNull View depositBottomSeparator,
      @NonNull TextView depositDescriptionTextview,
      @NonNull PhoenixTagCTA depositMoreInfoChip, @NonNull TextView depositTitleTextview,
      @NonNull View depositTopSeparator, @NonNull TextView electricType,
      @NonNull Guideline endMargin, @NonNull Guideline guideline,
      @NonNull Guideline guidelineMiddle, @NonNull Barrier headerBarrier,
      @NonNull TextView legalTextview, @NonNull LinearLayout optionsLayout,
      @NonNull MaterialCardView paymentBlock, @NonNull Guideline paymentBlockEndMargin,
      @NonNull TextView paymentBlockHeader, @NonNull Guideline paymentBlockStartMargin,
      @NonNull ImageView paymentMeanLogo, @NonNull TextView paymentMeanSubtitle,
      @NonNull TextView paymentMeanTitle, @NonNull TextView paymentTitleTextview,
      @NonNull TextView priceConditionsTextview, @NonNull TextView screenTitle,
      @NonNull NestedScrollView scrollView, @NonNull Guideline startMargin,
      @NonNull BookingStickyFooter stickyFooter, @NonNull View tapInterceptor,
      @NonNull LinearLayoutCompat termsGroup, @NonNull TextView termsTextview,
      @NonNull MaterialCardView topContainer, @NonNull TextView totalPriceTextview,
      @NonNull TextView totalTitleTextview, @NonNull TextView travelReason,
      @NonNull ImageView yourCarImage, @NonNull TextView yourCarName) {
    this.rootView = rootView;
    this.addPromoCode = addPromoCode;
    this.bookingHeader = bookingHeader;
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
    this.screenTitle = screenTitle;
    this.scrollView = scrollView;
    this.startMargin = startMargin;
    this.stickyFooter = stickyFooter;
    this.tapInterceptor = tapInterceptor;
    this.termsGroup = termsGroup;
    this.termsTextview = termsTextview;
    this.topContainer = topContainer;
    this.totalPriceTextview = totalPriceTextview;
    this.totalTitleTextview = totalTitleTextview;
    this.travelReason = travelReason;
    this.yourCarImage = yourCarImage;
    this.yourCarName = yourCarName;
  }

  /**
   * Returns the same ConstraintLayout that bind received, which is the tree every other field
   * points into.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's XML layout params are not resolved
   * against any parent; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentBookingConfirmWithHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingConfirmWithHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching: with true, inflate would return the parent rather than
    // the layout root, and bind would search and cast the wrong view. Passing parent still lets
    // the inflater build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_booking_confirm_with_header, parent, false);
    // A true attachToParent requires a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingConfirmWithHeaderBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value survives the break and can name the
    // failing view in the exception below.
    int id;
    // Each step stores the next ID in id, looks it up among rootView's children and breaks out on
    // null. The order decides which ID is reported when several are missing: with both
    // credit_switch and screen_title absent, the break happens at credit_switch and screen_title
    // is never checked.
    missingId: {
      id = R.id.addPromoCode;
      // findChildViewById returns its result typed to the assigned variable, so a view of another
      // class under this ID fails here with ClassCastException instead of returning null; null
      // means only that no child of rootView has the ID.
      PhoenixCardFooterCTA addPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (addPromoCode == null) {
        break missingId;
      }

      id = R.id.bookingHeader;
      InteractiveBookingHeader bookingHeader = ViewBindings.findChildViewById(rootView, id);
      if (bookingHeader == null) {
        break missingId;
      }

      id = R.id.changePaymentMean;
      PhoenixCardFooterCTA changePaymentMean = ViewBindings.findChildViewById(rootView, id);
      if (changePaymentMean == null) {
        break missingId;
      }

      // Snake_case IDs such as claim_payment_refused map to camelCase fields, while IDs already in
      // camelCase, like addPromoCode, keep their spelling; renaming an ID in the layout changes
      // the R.id constant used here.
      id = R.id.claim_payment_refused;
      TextView claimPaymentRefused = ViewBindings.findChildViewById(rootView, id);
      if (claimPaymentRefused == null) {
        break missingId;
      }

      id = R.id.company_badge;
      PhoenixBadge companyBadge = ViewBindings.findChildViewById(rootView, id);
      if (companyBadge == null) {
        break missingId;
      }

      id = R.id.credit_switch;
      // The variable is AppCompat's SwitchCompat, so the layout must use that class or a subclass
      // under credit_switch or this assignment fails.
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

      id = R.id.electric_type;
      TextView electricType = ViewBindings.findChildViewById(rootView, id);
      if (electricType == null) {
        break missingId;
      }

      id = R.id.end_margin;
      Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
      if (endMargin == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline_middle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      // A Barrier is a ConstraintLayout helper view, so the same child search finds it as finds
      // visible widgets, and it is required just like them.
      id = R.id.header_barrier;
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.legalTextview;
      TextView legalTextview = ViewBindings.findChildViewById(rootView, id);
      if (legalTextview == null) {
        break missingId;
      }

      id = R.id.optionsLayout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.payment_block;
      MaterialCardView paymentBlock = ViewBindings.findChildViewById(rootView, id);
      if (paymentBlock == null) {
        break missingId;
      }

      id = R.id.payment_block_end_margin;
      Guideline paymentBlockEndMargin = ViewBindings.findChildViewById(rootView, id);
      if (paymentBlockEndMargin == null) {
        break missingId;
      }

      id = R.id.payment_block_header;
      TextView paymentBlockHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentBlockHeader == null) {
        break missingId;
      }

      id = R.id.payment_block_start_margin;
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

      id = R.id.screen_title;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      // Typed as androidx NestedScrollView, not the framework ScrollView; a layout using the plain
      // ScrollView under this ID would fail the cast.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.start_margin;
      Guideline startMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMargin == null) {
        break missingId;
      }

      id = R.id.sticky_footer;
      BookingStickyFooter stickyFooter = ViewBindings.findChildViewById(rootView, id);
      if (stickyFooter == null) {
        break missingId;
      }

      id = R.id.tap_interceptor;
      View tapInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (tapInterceptor == null) {
        break missingId;
      }

      id = R.id.terms_group;
      LinearLayoutCompat termsGroup = ViewBindings.findChildViewById(rootView, id);
      if (termsGroup == null) {
        break missingId;
      }

      id = R.id.terms_textview;
      TextView termsTextview = ViewBindings.findChildViewById(rootView, id);
      if (termsTextview == null) {
        break missingId;
      }

      id = R.id.topContainer;
      MaterialCardView topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.totalPriceTextview;
      TextView totalPriceTextview = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTextview == null) {
        break missingId;
      }

      id = R.id.totalTitleTextview;
      TextView totalTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (totalTitleTextview == null) {
        break missingId;
      }

      id = R.id.travelReason;
      TextView travelReason = ViewBindings.findChildViewById(rootView, id);
      if (travelReason == null) {
        break missingId;
      }

      id = R.id.your_car_image;
      ImageView yourCarImage = ViewBindings.findChildViewById(rootView, id);
      if (yourCarImage == null) {
        break missingId;
      }

      id = R.id.your_car_name;
      TextView yourCarName = ViewBindings.findChildViewById(rootView, id);
      if (yourCarName == null) {
        break missingId;
      }

      // Reached only when all forty-one lookups succeed; rootView is cast to ConstraintLayout, so
      // a layout whose root element is another type throws ClassCastException here even after
      // every child was found. The arguments follow the constructor's parameter order exactly.
      return new FragmentBookingConfirmWithHeaderBinding((ConstraintLayout) rootView, addPromoCode,
          bookingHeader, changePaymentMean, claimPaymentRefused, companyBadge, creditSwitch,
          creditTextview, depositBottomSeparator, depositDescriptionTextview, depositMoreInfoChip,
          depositTitleTextview, depositTopSeparator, electricType, endMargin, guideline,
          guidelineMiddle, headerBarrier, legalTextview, optionsLayout, paymentBlock,
          paymentBlockEndMargin, paymentBlockHeader, paymentBlockStartMargin, paymentMeanLogo,
          paymentMeanSubtitle, paymentMeanTitle, paymentTitleTextview, priceConditionsTextview,
          screenTitle, scrollView, startMargin, stickyFooter, tapInterceptor, termsGroup,
          termsTextview, topContainer, totalPriceTextview, totalTitleTextview, travelReason,
          yourCarImage, yourCarName);
    }
    // id still holds the ID of the first failed lookup; getResourceName turns it into the
    // package:type/entry form so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than a dedicated type, so callers cannot tell a
    // missing view from other null errors by type alone; only the message text distinguishes it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
