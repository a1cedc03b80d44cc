/*
 * Binds the item_booking_details_unpaid_invoice layout, a MaterialCardView with seven required
 * children, to typed fields. Both inflate overloads produce the card and pass it to bind, which
 * finds each child by id in declaration order. It returns a binding only when all seven exist;
 * otherwise it throws an exception naming the first absent id. The binding only collects
 * references and reads or sets nothing on the views.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixCardCTA;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.briraren.app.ui.view.PhoenixInformativeMessage;
import com.virtuo.customer.R;

public final class ItemBookingDetailsUnpaidInvoiceBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * A Space view, bound like the others; bind fails if the layout drops it.
   */
  @NonNull
  public final Space footerCTAMargin;

  /**
   * guidelineEnd and guidelineStart are ConstraintLayout Guidelines, bound even though they draw
   * nothing.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * payByInstalments and seeInvoices share the PhoenixCardFooterCTA type, while payInvoice is a
   * PhoenixCardCTA; the types must match the layout or the assignment from findChildViewById fails
   * with a ClassCastException.
   */
  @NonNull
  public final PhoenixCardFooterCTA payByInstalments;

  @NonNull
  public final PhoenixCardCTA payInvoice;

  @NonNull
  public final PhoenixCardFooterCTA seeInvoices;

  @NonNull
  public final PhoenixInformativeMessage title;

  /**
   * Private; bind is the only caller, after every argument has been checked non-null.
   */
  private ItemBookingDetailsUnpaidInvoiceBinding(@NonNull MaterialCardView rootView,
      @NonNull Space footerCTAMargin, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull PhoenixCardFooterCTA payByInstalments,
      @NonNull PhoenixCardCTA payInvoice, @NonNull PhoenixCardFooterCTA seeInvoices,
      @NonNull PhoenixInformativeMessage title) {
    this.rootView = rootView;
    this.footerCTAMargin = footerCTAMargin;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.payByInstalments = payByInstalments;
    this.payInvoice = payInvoice;
    this.seeInvoices = seeInvoices;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsUnpaidInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsUnpaidInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the card, not the parent, comes back for bind; a parent
    // passed here only provides layout params.
    View root = inflater.inflate(R.layout.item_booking_details_unpaid_invoice, parent, false);
    // Attaching happens by hand; true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsUnpaidInvoiceBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // Any null lookup leaves this block early with id holding the child being sought, skipping the
    // constructor call. For example, a layout lacking payInvoice but having the four views before
    // it reports payInvoice.
    missingId: {
      id = R.id.footerCTAMargin;
      Space footerCTAMargin = ViewBindings.findChildViewById(rootView, id);
      if (footerCTAMargin == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.payByInstalments;
      PhoenixCardFooterCTA payByInstalments = ViewBindings.findChildViewById(rootView, id);
      if (payByInstalments == null) {
        break missingId;
      }

      id = R.id.payInvoice;
      PhoenixCardCTA payInvoice = ViewBindings.findChildViewById(rootView, id);
      if (payInvoice == null) {
        break missingId;
      }

      id = R.id.seeInvoices;
      PhoenixCardFooterCTA seeInvoices = ViewBindings.findChildViewById(rootView, id);
      if (seeInvoices == null) {
        break missingId;
      }

      id = R.id.title;
      PhoenixInformativeMessage title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemBookingDetailsUnpaidInvoiceBinding((MaterialCardView) rootView,
          footerCTAMargin, guidelineEnd, guidelineStart, payByInstalments, payInvoice, seeInvoices,
          title);
    }
    // The numeric id is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
