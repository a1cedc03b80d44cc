/*
 * Holds typed references to the eight required children of the R.layout.fragment_select_payment
 * layout, whose root is a CoordinatorLayout. inflate builds the tree detached, attaches it to a
 * parent only on request, and passes the root to bind. bind looks up each id in turn and either
 * builds the binding through the private constructor or throws for the first absent view. getRoot
 * returns the same root object that was passed to bind.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixHeaderCTA;
import com.briraren.app.ui.view.VirtuoCreditCardView;
import com.virtuo.customer.R;

public final class FragmentSelectPaymentBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the root to that class, so getRoot can return
   * the narrower type instead of View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView addCardHeader;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final VirtuoCreditCardView creditCardView;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final PhoenixHeaderCTA payInvoice;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectCardHeader;

  /**
   * Reached only from bind, so each argument has already been found non-null.
   */
  private FragmentSelectPaymentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView addCardHeader, @NonNull AppBarLayout appbar,
      @NonNull VirtuoCreditCardView creditCardView, @NonNull MaterialToolbar matToolbar,
      @NonNull NestedScrollView nestedScrollView, @NonNull PhoenixHeaderCTA payInvoice,
      @NonNull RecyclerView recyclerView, @NonNull TextView selectCardHeader) {
    this.rootView = rootView;
    this.addCardHeader = addCardHeader;
    this.appbar = appbar;
    this.creditCardView = creditCardView;
    this.matToolbar = matToolbar;
    this.nestedScrollView = nestedScrollView;
    this.payInvoice = payInvoice;
    this.recyclerView = recyclerView;
    this.selectCardHeader = selectCardHeader;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned View as the layout root. Attaching through
    // the inflater would return parent instead, and the cast in bind would then apply to the wrong
    // view.
    View root = inflater.inflate(R.layout.fragment_select_payment, parent, false);
    // addView on a null parent throws a NullPointerException, so passing true here needs a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPaymentBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Ids are checked in the order listed, so when several views are missing only the first is
    // reported. For example, if both appbar and recycler_view are absent, the message names
    // appbar.
    missingId: {
      id = R.id.add_card_header;
      TextView addCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (addCardHeader == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.credit_card_view;
      VirtuoCreditCardView creditCardView = ViewBindings.findChildViewById(rootView, id);
      if (creditCardView == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.pay_invoice;
      PhoenixHeaderCTA payInvoice = ViewBindings.findChildViewById(rootView, id);
      if (payInvoice == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.select_card_header;
      TextView selectCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (selectCardHeader == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed, so a wrong root type surfaces as a
      // ClassCastException rather than as the missing-view message.
      return new FragmentSelectPaymentBinding((CoordinatorLayout) rootView, addCardHeader, appbar,
          creditCardView, matToolbar, nestedScrollView, payInvoice, recyclerView,
          selectCardHeader);
    }
    // Uses id, which holds the last value assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
