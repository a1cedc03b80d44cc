/*
 * Binds the subscription account screen, a LinearLayout root holding text rows, a warning icon and
 * message, two clickable-looking row containers, a RecyclerView and two buttons. It also holds
 * four nested bindings, all of type ItemVirtuoPlusAccountPerkBinding, one for each included block.
 * inflate creates the tree and calls bind. bind walks seventeen ids in a fixed order and binds
 * each included block by passing its root view to the nested binding's bind. The first id that
 * cannot be found stops bind with a NullPointerException naming that id, so a returned binding has
 * every field set.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

/** View binding for fragment_virtuo_plus_account. */
public final class FragmentVirtuoPlusAccountBinding implements ViewBinding {
  /**
   * Private root, typed as LinearLayout to match the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar toolbar;

  @NonNull
  public final android.widget.TextView topSubtitle;

  @NonNull
  public final android.widget.ImageView warningIcon;

  @NonNull
  public final android.widget.TextView warningMessage;

  @NonNull
  public final android.widget.TextView subscriptionPrice;

  @NonNull
  public final android.widget.TextView nextPayment;

  /**
   * One of four fields sharing the same nested binding type, each wrapping a separate included
   * block under its own id. Each one's inner views are reached through its own fields, not through
   * this class.
   */
  @NonNull
  public final ItemVirtuoPlusAccountPerkBinding discountPercentage;

  @NonNull
  public final ItemVirtuoPlusAccountPerkBinding mileageBoost;

  @NonNull
  public final ItemVirtuoPlusAccountPerkBinding freeDelivery;

  @NonNull
  public final ItemVirtuoPlusAccountPerkBinding freeDeposit;

  @NonNull
  public final android.widget.LinearLayout paymentRow;

  @NonNull
  public final android.widget.TextView paymentMethod;

  @NonNull
  public final android.widget.LinearLayout invoicesRow;

  @NonNull
  public final android.widget.TextView lastInvoiceDate;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView questionsList;

  @NonNull
  public final com.google.android.material.button.MaterialButton cancelSubscription;

  @NonNull
  public final com.google.android.material.button.MaterialButton resubscribe;

  /**
   * Private; bind is the only caller. Four parameters share the nested binding type and several
   * others share TextView, LinearLayout or MaterialButton, so the argument order at the call in
   * bind must match this list exactly.
   */
  private FragmentVirtuoPlusAccountBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.google.android.material.appbar.MaterialToolbar toolbar, @NonNull android.widget.TextView topSubtitle, @NonNull android.widget.ImageView warningIcon, @NonNull android.widget.TextView warningMessage, @NonNull android.widget.TextView subscriptionPrice, @NonNull android.widget.TextView nextPayment, @NonNull ItemVirtuoPlusAccountPerkBinding discountPercentage, @NonNull ItemVirtuoPlusAccountPerkBinding mileageBoost, @NonNull ItemVirtuoPlusAccountPerkBinding freeDelivery, @NonNull ItemVirtuoPlusAccountPerkBinding freeDeposit, @NonNull android.widget.LinearLayout paymentRow, @NonNull android.widget.TextView paymentMethod, @NonNull android.widget.LinearLayout invoicesRow, @NonNull android.widget.TextView lastInvoiceDate, @NonNull androidx.recyclerview.widget.RecyclerView questionsList, @NonNull com.google.android.material.button.MaterialButton cancelSubscription, @NonNull com.google.android.material.button.MaterialButton resubscribe) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.topSubtitle = topSubtitle;
    this.warningIcon = warningIcon;
    this.warningMessage = warningMessage;
    this.subscriptionPrice = subscriptionPrice;
    this.nextPayment = nextPayment;
    this.discountPercentage = discountPercentage;
    this.mileageBoost = mileageBoost;
    this.freeDelivery = freeDelivery;
    this.freeDeposit = freeDeposit;
    this.paymentRow = paymentRow;
    this.paymentMethod = paymentMethod;
    this.invoicesRow = invoicesRow;
    this.lastInvoiceDate = lastInvoiceDate;
    this.questionsList = questionsList;
    this.cancelSubscription = cancelSubscription;
    this.resubscribe = resubscribe;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtuoPlusAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtuoPlusAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root, and the parent, if given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_virtuo_plus_account, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtuoPlusAccountBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a failed lookup the error message below can name it.
    int id;
    // Every failed lookup, for plain views and included roots alike, breaks out of this one block,
    // so a single throw covers all seventeen ids.
    missingId: {
      id = R.id.toolbar;
      com.google.android.material.appbar.MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topSubtitle;
      android.widget.TextView topSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (topSubtitle == null) {
        break missingId;
      }

      id = R.id.warningIcon;
      android.widget.ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      id = R.id.warningMessage;
      android.widget.TextView warningMessage = ViewBindings.findChildViewById(rootView, id);
      if (warningMessage == null) {
        break missingId;
      }

      id = R.id.subscriptionPrice;
      android.widget.TextView subscriptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPrice == null) {
        break missingId;
      }

      id = R.id.nextPayment;
      android.widget.TextView nextPayment = ViewBindings.findChildViewById(rootView, id);
      if (nextPayment == null) {
        break missingId;
      }

      // Included blocks are found first as plain Views; only after the null check is the typed
      // nested binding built from that root.
      id = R.id.discountPercentage;
      View discountPercentageView = ViewBindings.findChildViewById(rootView, id);
      if (discountPercentageView == null) {
        break missingId;
      }
      // Runs only once discountPercentageView is known to be non-null, so the nested bind always
      // receives an existing view.
      ItemVirtuoPlusAccountPerkBinding discountPercentage = ItemVirtuoPlusAccountPerkBinding.bind(discountPercentageView);

      // The same find, check, then bind sequence repeats for each included block; each one has its
      // own id, so the four nested bindings wrap distinct view subtrees.
      id = R.id.mileageBoost;
      View mileageBoostView = ViewBindings.findChildViewById(rootView, id);
      if (mileageBoostView == null) {
        break missingId;
      }
      ItemVirtuoPlusAccountPerkBinding mileageBoost = ItemVirtuoPlusAccountPerkBinding.bind(mileageBoostView);

      id = R.id.freeDelivery;
      View freeDeliveryView = ViewBindings.findChildViewById(rootView, id);
      if (freeDeliveryView == null) {
        break missingId;
      }
      ItemVirtuoPlusAccountPerkBinding freeDelivery = ItemVirtuoPlusAccountPerkBinding.bind(freeDeliveryView);

      id = R.id.freeDeposit;
      View freeDepositView = ViewBindings.findChildViewById(rootView, id);
      if (freeDepositView == null) {
        break missingId;
      }
      ItemVirtuoPlusAccountPerkBinding freeDeposit = ItemVirtuoPlusAccountPerkBinding.bind(freeDepositView);

      id = R.id.paymentRow;
      android.widget.LinearLayout paymentRow = ViewBindings.findChildViewById(rootView, id);
      if (paymentRow == null) {
        break missingId;
      }

      id = R.id.paymentMethod;
      android.widget.TextView paymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethod == null) {
        break missingId;
      }

      id = R.id.invoicesRow;
      android.widget.LinearLayout invoicesRow = ViewBindings.findChildViewById(rootView, id);
      if (invoicesRow == null) {
        break missingId;
      }

      id = R.id.lastInvoiceDate;
      android.widget.TextView lastInvoiceDate = ViewBindings.findChildViewById(rootView, id);
      if (lastInvoiceDate == null) {
        break missingId;
      }

      // Plain lookup; this class only exposes the RecyclerView and sets up no adapter or layout
      // manager for it.
      id = R.id.questionsList;
      androidx.recyclerview.widget.RecyclerView questionsList = ViewBindings.findChildViewById(rootView, id);
      if (questionsList == null) {
        break missingId;
      }

      id = R.id.cancelSubscription;
      com.google.android.material.button.MaterialButton cancelSubscription = ViewBindings.findChildViewById(rootView, id);
      if (cancelSubscription == null) {
        break missingId;
      }

      id = R.id.resubscribe;
      com.google.android.material.button.MaterialButton resubscribe = ViewBindings.findChildViewById(rootView, id);
      if (resubscribe == null) {
        break missingId;
      }

      // Arguments are passed in the constructor's declared order. The cast throws
      // ClassCastException if bind was given a view that is not a LinearLayout.
      return new FragmentVirtuoPlusAccountBinding((android.widget.LinearLayout) rootView, toolbar, topSubtitle, warningIcon, warningMessage, subscriptionPrice, nextPayment, discountPercentage, mileageBoost, freeDelivery, freeDeposit, paymentRow, paymentMethod, invoicesRow, lastInvoiceDate, questionsList, cancelSubscription, resubscribe);
    }
    // getResourceName turns the failing id into package:id/entry form. Only the first missing id
    // in lookup order is reported, even when several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
