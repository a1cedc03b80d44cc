/*
 * Wraps an already-inflated view tree in a ViewBinding whose public final fields point straight at
 * its child views, so callers skip repeated findViewById calls. The static bind method checks a
 * fixed list of ids against the given root, in order. It stops at the first id with no matching
 * descendant and throws a NullPointerException naming that resource; otherwise it passes every
 * located view to the constructor. Two included sub-layouts are exposed as their own binding
 * objects rather than as raw views, and getRoot returns the root ConstraintLayout.
 */
package com.briraren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.briraren.app.ui.view.RoundImageView;
import com.virtuo.customer.R;

/**
 * Every field is final and set once in the constructor. A binding therefore reflects the views
 * present when it was built, and a fresh binding is needed whenever the tree is inflated again.
 */
public final class FragmentBookingDetailContentBinding implements ViewBinding {
  /**
   * The same object bind received, after its cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addDriverDvlaButton;

  @NonNull
  public final MaterialCardView addDriverDvlaCardView;

  @NonNull
  public final Chip addToCalendarChip;

  @NonNull
  public final MaterialCardView bookingSummaryCard;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final Chip canceledChip;

  @NonNull
  public final ImageView carBrandLogoImageview;

  /**
   * Binding object for the layout included under the carCharge id, not a View itself; callers
   * reach that layout's children through this object's own fields.
   */
  @NonNull
  public final ItemOptionChargeVehicleBinding carCharge;

  @NonNull
  public final TextView carNameTextview;

  @NonNull
  public final MaterialCardView sollaLorCardView;

  @NonNull
  public final TextView sollaLorCo2Amount;

  @NonNull
  public final TextView sollaLorContributionAmount;

  @NonNull
  public final TextView sollaLorProjectTitle;

  @NonNull
  public final TextView cardStatusMessage;

  @NonNull
  public final TextView claimInvoice;

  @NonNull
  public final MaterialButton contractButton;

  @NonNull
  public final MaterialButton contractChip;

  /**
   * Also a nested binding for an included layout rather than a raw view, built inside bind before
   * the constructor runs.
   */
  @NonNull
  public final ItemBookingStatusBinding detailBookingStatus;

  @NonNull
  public final MaterialCardView driversCardView;

  @NonNull
  public final LinearLayout driversContainer;

  @NonNull
  public final TextView emptyDriversMessage;

  @NonNull
  public final TextView endDateTextview;

  @NonNull
  public final TextView endTimeTextview;

  @NonNull
  public final MaterialButton invoiceChip;

  @NonNull
  public final MaterialCardView keyHistoryCardView;

  @NonNull
  public final LinearLayout keyHistoryContainer;

  @NonNull
  public final MaterialCardView mainDriverCardView;

  @NonNull
  public final RoundImageView mainDriverImageview;

  @NonNull
  public final TextView mainDriverTextview;

  @NonNull
  public final MaterialButton modifyBookingButton;

  @NonNull
  public final MaterialButton modifyPaymentButton;

  @NonNull
  public final MaterialButton payUnpaidInvoice;

  @NonNull
  public final MaterialCardView paymentStatusCardView;

  @NonNull
  public final MaterialButton retryPaymentButton;

  @NonNull
  public final TextView startDateTextview;

  @NonNull
  public final TextView startTimeTextview;

  @NonNull
  public final MaterialCardView statusCardView;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final LinearLayout summaryContainer;

  @NonNull
  public final TextView unpaidInvoiceAmount;

  @NonNull
  public final MaterialCardView unpaidInvoiceCardView;

  @NonNull
  public final TextView unpaidInvoiceHeader;

  @NonNull
  public final TextView unpaidInvoiceNumber;

  @NonNull
  public final ImageView vehicleImageview;

  /**
   * Parameters arrive in the exact order bind looks views up. Many neighbours share a type
   * (TextView, MaterialButton, MaterialCardView), so swapping two would still compile yet point a
   * field at the wrong view. The argument list at the end of bind must change in step with any
   * edit here.
   */
  public FragmentBookingDetailContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addDriverDvlaButton,
      @NonNull MaterialCardView addDriverDvlaCardView, @NonNull Chip addToCalendarChip,
      @NonNull LinearLayout adddriverDvlaContainer, @NonNull TextView additionnalDriverHeader,
      @NonNull ImageView arrowImageview, @NonNull Barrier barrier,
      @NonNull ConstraintLayout rootLayout,
      @NonNull MaterialCardView bookingSummaryCard, @NonNull MaterialButton cancelButton,
      @NonNull Chip canceledChip, @NonNull ImageView carBrandLogoImageview,
      @NonNull MaterialCardView carCardview, @NonNull ItemOptionChargeVehicleBinding carCharge,
      @NonNull TextView carNameTextview, @NonNull Barrier sollaLorAmountBarrier,
      @NonNull MaterialCardView sollaLorCardView,
      @NonNull TextView sollaLorCo2Amount, @NonNull TextView sollaLorContributionAmount,
      @NonNull TextView sollaLorProjectTitle, @NonNull TextView sollaLorSection,
      @NonNull Barrier sollaLorSectionBarrier, @NonNull TextView sollaLorTitle,
      @NonNull Barrier sollaLorTitleBarrier, @NonNull TextView cardStatusHeader,
      @NonNull TextView cardStatusMessage,
      @NonNull TextView claimInvoice, @NonNull ConstraintLayout containerLayout,
      @NonNull MaterialButton contractButton, @NonNull MaterialButton contractChip,
      @NonNull ItemBookingStatusBinding detailBookingStatus,
      @NonNull MaterialCardView driversCardView, @NonNull LinearLayout driversContainer,
      @NonNull TextView emptyDriversMessage, @NonNull TextView endDateTextview,
      @NonNull TextView endTimeTextview, @NonNull MaterialButton invoiceChip,
      @NonNull MaterialCardView keyHistoryCardView, @NonNull LinearLayout keyHistoryContainer,
      @NonNull TextView keyHistoryHeader, @NonNull ImageView leaf,
      @NonNull MaterialCardView mainDriverCardView,
      @NonNull RoundImageView mainDriverImageview, @NonNull TextView mainDriverTextview,
      @NonNull MaterialButton modifyBookingButton, @NonNull MaterialButton modifyPaymentButton,
      @NonNull MaterialButton payUnpaidInvoice, @NonNull MaterialCardView paymentStatusCardView,
      @NonNull MaterialButton retryPaymentButton, @NonNull TextView startDateTextview,
      @NonNull TextView startTimeTextview, @NonNull MaterialCardView statusCardView,
      @NonNull LinearLayout statusContainer, @NonNull TextView statusTitle,
      @NonNull LinearLayout summaryContainer, @NonNull TextView summaryTextview,
      @NonNull TextView unpaidInvoiceAmount, @NonNull TextView unpaidInvoiceAmountLabel,
      @NonNull MaterialCardView unpaidInvoiceCardView, @NonNull TextView unpaidInvoiceHeader,
      @NonNull TextView unpaidInvoiceNumber, @NonNull ImageView vehicleImageview) {
    // Each assignment copies only a reference; no view is read or altered, so building a binding
    // leaves the layout itself untouched.
    this.rootView = rootView;
    this.addDriverDvlaButton = addDriverDvlaButton;
    this.addDriverDvlaCardView = addDriverDvlaCardView;
    this.addToCalendarChip = addToCalendarChip;
    this.bookingSummaryCard = bookingSummaryCard;
    this.cancelButton = cancelButton;
    this.canceledChip = canceledChip;
    this.carBrandLogoImageview = carBrandLogoImageview;
    this.carCharge = carCharge;
    this.carNameTextview = carNameTextview;
    this.sollaLorCardView = sollaLorCardView;
    this.sollaLorCo2Amount = sollaLorCo2Amount;
    this.sollaLorContributionAmount = sollaLorContributionAmount;
    this.sollaLorProjectTitle = sollaLorProjectTitle;
    this.cardStatusMessage = cardStatusMessage;
    this.claimInvoice = claimInvoice;
    this.contractButton = contractButton;
    this.contractChip = contractChip;
    this.detailBookingStatus = detailBookingStatus;
    this.driversCardView = driversCardView;
    this.driversContainer = driversContainer;
    this.emptyDriversMessage = emptyDriversMessage;
    this.endDateTextview = endDateTextview;
    this.endTimeTextview = endTimeTextview;
    this.invoiceChip = invoiceChip;
    this.keyHistoryCardView = keyHistoryCardView;
    this.keyHistoryContainer = keyHistoryContainer;
    this.mainDriverCardView = mainDriverCardView;
    this.mainDriverImageview = mainDriverImageview;
    this.mainDriverTextview = mainDriverTextview;
    this.modifyBookingButton = modifyBookingButton;
    this.modifyPaymentButton = modifyPaymentButton;
    this.payUnpaidInvoice = payUnpaidInvoice;
    this.paymentStatusCardView = paymentStatusCardView;
    this.retryPaymentButton = retryPaymentButton;
    this.startDateTextview = startDateTextview;
    this.startTimeTextview = startTimeTextview;
    this.statusCardView = statusCardView;
    this.statusContainer = statusContainer;
    this.statusTitle = statusTitle;
    this.summaryContainer = summaryContainer;
    this.unpaidInvoiceAmount = unpaidInvoiceAmount;
    this.unpaidInvoiceCardView = unpaidInvoiceCardView;
    this.unpaidInvoiceHeader = unpaidInvoiceHeader;
    this.unpaidInvoiceNumber = unpaidInvoiceNumber;
    this.vehicleImageview = vehicleImageview;
  }

  /**
   * Satisfies the ViewBinding contract, so a caller can use this root, for example returning it
   * from a fragment's onCreateView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Expects a root that already contains the expected children and inflates nothing. Every listed
   * id is required, with no optional view, so one absent id fails the whole bind even when all the
   * others are present.
   */
  @NonNull
  public static FragmentBookingDetailContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Successful lookups fall through to the return inside this block. The statements after the
    // block therefore run only when a break leaves id holding the id that was not found.
    missingId: {
      // Lookups run in this fixed order, and the first failure is the only one reported. If both
      // cancel_button and leaf are absent, the message names cancel_button and leaf is never
      // searched for.
      id = R.id.add_driver_dvla_button;
      // findChildViewById searches the root's descendants and returns null when none carries the
      // id. Its generic result is cast to the declared type on assignment, so a view with the
      // right id but an unrelated class throws ClassCastException instead of taking the missing-id
      // path.
      MaterialButton addDriverDvlaButton = ViewBindings.findChildViewById(rootView, id);
      if (addDriverDvlaButton == null) {
        break missingId;
      }

      id = R.id.addDriverDvlaCardView;
      MaterialCardView addDriverDvlaCardView = ViewBindings.findChildViewById(rootView, id);
      if (addDriverDvlaCardView == null) {
        break missingId;
      }

      id = R.id.add_to_calendar_chip;
      Chip addToCalendarChip = ViewBindings.findChildViewById(rootView, id);
      if (addToCalendarChip == null) {
        break missingId;
      }

      id = R.id.adddriver_dvla_container;
      LinearLayout adddriverDvlaContainer = ViewBindings.findChildViewById(rootView, id);
      if (adddriverDvlaContainer == null) {
        break missingId;
      }

      id = R.id.additionnalDriverHeader;
      TextView additionnalDriverHeader = ViewBindings.findChildViewById(rootView, id);
      if (additionnalDriverHeader == null) {
        break missingId;
      }

      id = R.id.arrow_imageview;
      ImageView arrowImageview = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageview == null) {
        break missingId;
      }

      // A Barrier is a ConstraintLayout helper rather than a visible widget, yet it is required
      // here like any other view, so a layout without it fails bind.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // Performs no lookup and leaves id unchanged. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast, but only if the seven lookups above all succeed;
      // otherwise the earlier missing id is reported instead.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.bookingSummaryCard;
      MaterialCardView bookingSummaryCard = ViewBindings.findChildViewById(rootView, id);
      if (bookingSummaryCard == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.canceled_chip;
      Chip canceledChip = ViewBindings.findChildViewById(rootView, id);
      if (canceledChip == null) {
        break missingId;
      }

      id = R.id.car_brand_logo_imageview;
      ImageView carBrandLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (carBrandLogoImageview == null) {
        break missingId;
      }

      id = R.id.car_cardview;
      MaterialCardView carCardview = ViewBindings.findChildViewById(rootView, id);
      if (carCardview == null) {
        break missingId;
      }

      id = R.id.carCharge;
      // Looked up as a plain View because only its binding wrapper is passed on to the
      // constructor. A missing include is still reported through missingId like any other view.
      View carCharge = ViewBindings.findChildViewById(rootView, id);
      if (carCharge == null) {
        break missingId;
      }
      // Wraps the include in its own binding, which becomes the carCharge field. This runs before
      // the remaining lookups, so it happens even when a later id turns out to be missing and bind
      // then throws.
      ItemOptionChargeVehicleBinding binding_carCharge = ItemOptionChargeVehicleBinding.bind(carCharge);

      id = R.id.car_name_textview;
      TextView carNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (carNameTextview == null) {
        break missingId;
      }

      id = R.id.sollaLorAmountBarrier;
      Barrier sollaLorAmountBarrier = ViewBindings.findChildViewById(rootView, id);
      if (sollaLorAmountBarrier == null) {
        break missingId;
      }

      id = R.id.sollaLorCardView;
      MaterialCardView sollaLorCardView = ViewBindings.findChildViewById(rootView, id);
      if (sollaLorCardView == null) {
        break missingId;
      }

      id = R.id.sollaLorCo2Amount;
      TextView sollaLorCo2Amount = ViewBindings.findChildViewById(rootView, id);
      if (sollaLorCo2Amount == null) {
        break missingId;
      }

      id = R.id.sollaLorContributionAmount;
      TextView sollaLorContributionAmount = ViewBindings.findChildViewById(rootView, id);
      if (sollaLorContributionAmount == null) {
        break missingId;
      }

      id = R.id.sollaLorProjectTitle;
      TextView sollaLorProjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (sollaLorProjectTitle == null) {
        break missingId;
      }

      id = R.id.sollaLorSection;
      TextView sollaLorSection = ViewBindings.findChildViewById(rootView, id);
      if (sollaLorSection == null) {
        break missingId;
      }

      id = R.id.sollaLorSectionBarrier;
      Barrier sollaLorSectionBarrier = ViewBindings.findChildViewById(rootView, id);
      if (sollaLorSectionBarrier == null) {
        break missingId;
      }

      id = R.id.sollaLorTitle;
      TextView sollaLorTitle = ViewBindings.findChildViewById(rootView, id);
      if (sollaLorTitle == null) {
        break missingId;
      }

      id = R.id.sollaLorTitleBarrier;
      Barrier sollaLorTitleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (sollaLorTitleBarrier == null) {
        break missingId;
      }

      id = R.id.cardStatusHeader;
      TextView cardStatusHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardStatusHeader == null) {
        break missingId;
      }

      id = R.id.cardStatusMessage;
      TextView cardStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardStatusMessage == null) {
        break missingId;
      }

      id = R.id.claimInvoice;
      TextView claimInvoice = ViewBindings.findChildViewById(rootView, id);
      if (claimInvoice == null) {
        break missingId;
      }

      // A nested ConstraintLayout found the same way as the leaf views, since findChildViewById
      // matches a descendant at any depth below the root, not just direct children.
      id = R.id.container_layout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.contract_button;
      MaterialButton contractButton = ViewBindings.findChildViewById(rootView, id);
      if (contractButton == null) {
        break missingId;
      }

      id = R.id.contract_chip;
      MaterialButton contractChip = ViewBindings.findChildViewById(rootView, id);
      if (contractChip == null) {
        break missingId;
      }

      id = R.id.detailBookingStatus;
      View detailBookingStatus = ViewBindings.findChildViewById(rootView, id);
      if (detailBookingStatus == null) {
        break missingId;
      }
      // Same wrapping as for carCharge: the included view becomes an ItemBookingStatusBinding
      // before the constructor sees it.
      ItemBookingStatusBinding binding_detailBookingStatus = ItemBookingStatusBinding.bind(detailBookingStatus);

      id = R.id.driversCardView;
      MaterialCardView driversCardView = ViewBindings.findChildViewById(rootView, id);
      if (driversCardView == null) {
        break missingId;
      }

      id = R.id.driversContainer;
      LinearLayout driversContainer = ViewBindings.findChildViewById(rootView, id);
      if (driversContainer == null) {
        break missingId;
      }

      id = R.id.emptyDriversMessage;
      TextView emptyDriversMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyDriversMessage == null) {
        break missingId;
      }

      id = R.id.end_date_textview;
      TextView endDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (endDateTextview == null) {
        break missingId;
      }

      id = R.id.end_time_textview;
      TextView endTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTextview == null) {
        break missingId;
      }

      id = R.id.invoice_chip;
      MaterialButton invoiceChip = ViewBindings.findChildViewById(rootView, id);
      if (invoiceChip == null) {
        break missingId;
      }

      id = R.id.keyHistoryCardView;
      MaterialCardView keyHistoryCardView = ViewBindings.findChildViewById(rootView, id);
      if (keyHistoryCardView == null) {
        break missingId;
      }

      id = R.id.keyHistoryContainer;
      LinearLayout keyHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (keyHistoryContainer == null) {
        break missingId;
      }

      id = R.id.keyHistoryHeader;
      TextView keyHistoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (keyHistoryHeader == null) {
        break missingId;
      }

      id = R.id.leaf;
      ImageView leaf = ViewBindings.findChildViewById(rootView, id);
      if (leaf == null) {
        break missingId;
      }

      id = R.id.mainDriverCardView;
      MaterialCardView mainDriverCardView = ViewBindings.findChildViewById(rootView, id);
      if (mainDriverCardView == null) {
        break missingId;
      }

      id = R.id.main_driver_imageview;
      // Declared with the RoundImageView type. The view carrying this id must be that class or a
      // subclass of it, or the assignment throws ClassCastException.
      RoundImageView mainDriverImageview = ViewBindings.findChildViewById(rootView, id);
      if (mainDriverImageview == null) {
        break missingId;
      }

      id = R.id.main_driver_textview;
      TextView mainDriverTextview = ViewBindings.findChildViewById(rootView, id);
      if (mainDriverTextview == null) {
        break missingId;
      }

      id = R.id.modifyBookingButton;
      MaterialButton modifyBookingButton = ViewBindings.findChildViewById(rootView, id);
      if (modifyBookingButton == null) {
        break missingId;
      }

      id = R.id.modifyPaymentButton;
      MaterialButton modifyPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (modifyPaymentButton == null) {
        break missingId;
      }

      id = R.id.pay_unpaid_invoice;
      MaterialButton payUnpaidInvoice = ViewBindings.findChildViewById(rootView, id);
      if (payUnpaidInvoice == null) {
        break missingId;
      }

      id = R.id.paymentStatusCardView;
      MaterialCardView paymentStatusCardView = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusCardView == null) {
        break missingId;
      }

      id = R.id.retryPaymentButton;
      MaterialButton retryPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (retryPaymentButton == null) {
        break missingId;
      }

      id = R.id.start_date_textview;
      TextView startDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (startDateTextview == null) {
        break missingId;
      }

      id = R.id.start_time_textview;
      TextView startTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTextview == null) {
        break missingId;
      }

      id = R.id.statusCardView;
      MaterialCardView statusCardView = ViewBindings.findChildViewById(rootView, id);
      if (statusCardView == null) {
        break missingId;
      }

      id = R.id.status_container;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.status_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.summary_container;
      LinearLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      id = R.id.summary_textview;
      TextView summaryTextview = ViewBindings.findChildViewById(rootView, id);
      if (summaryTextview == null) {
        break missingId;
      }

      id = R.id.unpaid_invoice_amount;
      TextView unpaidInvoiceAmount = ViewBindings.findChildViewById(rootView, id);
      if (unpaidInvoiceAmount == null) {
        break missingId;
      }

      id = R.id.unpaid_invoice_amount_label;
      TextView unpaidInvoiceAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (unpaidInvoiceAmountLabel == null) {
        break missingId;
      }

      id = R.id.unpaidInvoiceCardView;
      MaterialCardView unpaidInvoiceCardView = ViewBindings.findChildViewById(rootView, id);
      if (unpaidInvoiceCardView == null) {
        break missingId;
      }

      id = R.id.unpaid_invoice_header;
      TextView unpaidInvoiceHeader = ViewBindings.findChildViewById(rootView, id);
      if (unpaidInvoiceHeader == null) {
        break missingId;
      }

      id = R.id.unpaid_invoice_number;
      TextView unpaidInvoiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (unpaidInvoiceNumber == null) {
        break missingId;
      }

      // Last lookup in the list; passing its check means every id above resolved to a view.
      id = R.id.vehicle_imageview;
      ImageView vehicleImageview = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImageview == null) {
        break missingId;
      }

      // The root fills both the first slot and the rootLayout slot, since the root layout is
      // itself one of the views the constructor accepts. binding_carCharge and
      // binding_detailBookingStatus go where the constructor expects the nested bindings.
      return new FragmentBookingDetailContentBinding(rootLayout,
          addDriverDvlaButton, addDriverDvlaCardView, addToCalendarChip, adddriverDvlaContainer,
          additionnalDriverHeader, arrowImageview, barrier, rootLayout, bookingSummaryCard,
          cancelButton, canceledChip, carBrandLogoImageview, carCardview, binding_carCharge,
          carNameTextview, sollaLorAmountBarrier, sollaLorCardView, sollaLorCo2Amount,
          sollaLorContributionAmount, sollaLorProjectTitle, sollaLorSection,
          sollaLorSectionBarrier, sollaLorTitle, sollaLorTitleBarrier,
          cardStatusHeader, cardStatusMessage, claimInvoice, containerLayout,
          contractButton, contractChip, binding_detailBookingStatus, driversCardView,
          driversContainer, emptyDriversMessage, endDateTextview, endTimeTextview, invoiceChip,
          keyHistoryCardView, keyHistoryContainer, keyHistoryHeader, leaf,
          mainDriverCardView, mainDriverImageview, mainDriverTextview, modifyBookingButton,
          modifyPaymentButton, payUnpaidInvoice, paymentStatusCardView, retryPaymentButton,
          startDateTextview, startTimeTextview, statusCardView, statusContainer, statusTitle,
          summaryContainer, summaryTextview, unpaidInvoiceAmount, unpaidInvoiceAmountLabel,
          unpaidInvoiceCardView, unpaidInvoiceHeader, unpaidInvoiceNumber, vehicleImageview);
    }
    // id still holds the failed lookup's id. getResourceName turns it into package:type/entry
    // form, so a missing cancel_button produces a message ending in ":id/cancel_button" rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this is an unchecked exception, callers are not forced to catch it. A layout lacking
    // any required id fails at bind time rather than later, when a field would first be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
