/*
 * Gives typed access to the twelve required child views of a layout whose root is a
 * NestedScrollView, so callers use fields instead of repeated id lookups. Both inflate overloads
 * end in bind, and callers may also call bind directly on a view they inflated themselves. bind
 * looks up every child in a fixed order and builds the object only when all twelve are present.
 * Otherwise it throws, naming the first id it could not find.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.briraren.app.ui.view.PhoenixFAB;
import com.briraren.app.ui.view.VirtuoCreditCardView;
import com.virtuo.customer.R;

public final class FragmentCalleVanCardBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot; bind casts its argument to
   * NestedScrollView before it is stored here.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Chip addANewCard;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references, so
   * existingCardGroup and this field can each switch a whole set of views at once.
   */
  @NonNull
  public final Group addFirstCardGroup;

  @NonNull
  public final LinearLayout cardList;

  @NonNull
  public final PhoenixFAB createFirstCard;

  /**
   * Guideline and Barrier are ConstraintLayout positioning helpers that draw nothing, yet they are
   * still required, so a layout without them fails in bind.
   */
  @NonNull
  public final Guideline endMargin;

  @NonNull
  public final Group existingCardGroup;

  @NonNull
  public final VirtuoCreditCardView newCreditCardView;

  @NonNull
  public final ConstraintLayout paymentSelectionContainer;

  @NonNull
  public final TextView selectPaymentSubtitle;

  @NonNull
  public final TextView selectPaymentTitle;

  @NonNull
  public final Guideline startMargin;

  @NonNull
  public final Barrier subtitleBarrier;

  private FragmentCalleVanCardBinding(@NonNull NestedScrollView rootView,
      @NonNull Chip addANewCard, @NonNull Group addFirstCardGroup, @NonNull LinearLayout cardList,
      @NonNull PhoenixFAB createFirstCard, @NonNull Guideline endMargin,
      @NonNull Group existingCardGroup, @NonNull VirtuoCreditCardView newCreditCardView,
      @NonNull ConstraintLayout paymentSelectionContainer, @NonNull TextView selectPaymentSubtitle,
      @NonNull TextView selectPaymentTitle, @NonNull Guideline startMargin,
      @NonNull Barrier subtitleBarrier) {
    this.rootView = rootView;
    this.addANewCard = addANewCard;
    this.addFirstCardGroup = addFirstCardGroup;
    this.cardList = cardList;
    this.createFirstCard = createFirstCard;
    this.endMargin = endMargin;
    this.existingCardGroup = existingCardGroup;
    this.newCreditCardView = newCreditCardView;
    this.paymentSelectionContainer = paymentSelectionContainer;
    this.selectPaymentSubtitle = selectPaymentSubtitle;
    this.selectPaymentTitle = selectPaymentTitle;
    this.startMargin = startMargin;
    this.subtitleBarrier = subtitleBarrier;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalleVanCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalleVanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when the caller wants attaching, because LayoutInflater returns the
    // parent rather than the new root when it attaches. The parent is still passed so the root's
    // layout params are generated for it.
    View root = inflater.inflate(R.layout.fragment_select_voucher_payment_card, parent, false);
    // Attaching needs a real parent: attachToParent true with a null parent throws a
    // NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalleVanCardBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one ends the lookup.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the failed id, skips
    // the constructor and reaches the error below. Lookups follow field order, so if cardList and
    // endMargin are both absent, only cardList is reported.
    missingId: {
      id = R.id.addANewCard;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing matches.
      Chip addANewCard = ViewBindings.findChildViewById(rootView, id);
      if (addANewCard == null) {
        break missingId;
      }

      id = R.id.addFirstCardGroup;
      Group addFirstCardGroup = ViewBindings.findChildViewById(rootView, id);
      if (addFirstCardGroup == null) {
        break missingId;
      }

      id = R.id.cardList;
      LinearLayout cardList = ViewBindings.findChildViewById(rootView, id);
      if (cardList == null) {
        break missingId;
      }

      id = R.id.createFirstCard;
      PhoenixFAB createFirstCard = ViewBindings.findChildViewById(rootView, id);
      if (createFirstCard == null) {
        break missingId;
      }

      id = R.id.endMargin;
      Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
      if (endMargin == null) {
        break missingId;
      }

      id = R.id.existingCardGroup;
      Group existingCardGroup = ViewBindings.findChildViewById(rootView, id);
      if (existingCardGroup == null) {
        break missingId;
      }

      id = R.id.newCreditCardView;
      VirtuoCreditCardView newCreditCardView = ViewBindings.findChildViewById(rootView, id);
      if (newCreditCardView == null) {
        break missingId;
      }

      id = R.id.paymentSelectionContainer;
      ConstraintLayout paymentSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentSelectionContainer == null) {
        break missingId;
      }

      id = R.id.selectPaymentSubtitle;
      TextView selectPaymentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentSubtitle == null) {
        break missingId;
      }

      id = R.id.selectPaymentTitle;
      TextView selectPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentTitle == null) {
        break missingId;
      }

      id = R.id.startMargin;
      Guideline startMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMargin == null) {
        break missingId;
      }

      id = R.id.subtitleBarrier;
      Barrier subtitleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (subtitleBarrier == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if bind was
      // given a root that is not a NestedScrollView.
      return new FragmentCalleVanCardBinding((NestedScrollView) rootView, addANewCard,
          addFirstCardGroup, cardList, createFirstCard, endMargin, existingCardGroup,
          newCreditCardView, paymentSelectionContainer, selectPaymentSubtitle, selectPaymentTitle,
          startMargin, subtitleBarrier);
    }
    // Turns the numeric id into its package:type/entry name so the message says which view is
    // absent; an id unknown to the resources makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
