/*
 * Turns the summary layout into an object with one typed field per required view. inflate creates
 * the view tree and hands it to bind. bind looks up fifteen child ids in a fixed order and wraps
 * each of the four perk rows in its own ItemVirtuoPlusPerkBinding. Only after every lookup
 * succeeds does it call the private constructor. The first absent id stops the search and is
 * reported by name in a NullPointerException, so a binding that gets built never holds a null
 * field.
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

/** View binding for fragment_virtuo_plus_summary. */
public final class FragmentVirtuoPlusSummaryBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView close;

  @NonNull
  public final android.widget.TextView headerTitleCollapsed;

  @NonNull
  public final android.widget.TextView headerSmallTextCollapsed;

  @NonNull
  public final com.google.android.material.chip.Chip titleChip;

  @NonNull
  public final android.widget.TextView headerSubtitle;

  @NonNull
  public final android.widget.TextView headerSmallText;

  /**
   * The perk fields are nested bindings over included rows; the views inside each row are reached
   * through that binding, not through this class.
   */
  @NonNull
  public final ItemVirtuoPlusPerkBinding discountPercentage;

  @NonNull
  public final ItemVirtuoPlusPerkBinding mileageBoost;

  @NonNull
  public final ItemVirtuoPlusPerkBinding freeDelivery;

  @NonNull
  public final ItemVirtuoPlusPerkBinding freeDeposit;

  @NonNull
  public final android.widget.TextView popularQuestionsHeader;

  @NonNull
  public final com.google.android.material.card.MaterialCardView popularQuestionsCard;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView popularQuestions;

  @NonNull
  public final com.google.android.material.button.MaterialButton subscribe;

  @NonNull
  public final com.google.android.material.button.MaterialButton dismiss;

  /**
   * Private, so instances come only from bind, which has already found every argument before
   * construction.
   */
  private FragmentVirtuoPlusSummaryBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView close, @NonNull android.widget.TextView headerTitleCollapsed, @NonNull android.widget.TextView headerSmallTextCollapsed, @NonNull com.google.android.material.chip.Chip titleChip, @NonNull android.widget.TextView headerSubtitle, @NonNull android.widget.TextView headerSmallText, @NonNull ItemVirtuoPlusPerkBinding discountPercentage, @NonNull ItemVirtuoPlusPerkBinding mileageBoost, @NonNull ItemVirtuoPlusPerkBinding freeDelivery, @NonNull ItemVirtuoPlusPerkBinding freeDeposit, @NonNull android.widget.TextView popularQuestionsHeader, @NonNull com.google.android.material.card.MaterialCardView popularQuestionsCard, @NonNull androidx.recyclerview.widget.RecyclerView popularQuestions, @NonNull com.google.android.material.button.MaterialButton subscribe, @NonNull com.google.android.material.button.MaterialButton dismiss) {
    this.rootView = rootView;
    this.close = close;
    this.headerTitleCollapsed = headerTitleCollapsed;
    this.headerSmallTextCollapsed = headerSmallTextCollapsed;
    this.titleChip = titleChip;
    this.headerSubtitle = headerSubtitle;
    this.headerSmallText = headerSmallText;
    this.discountPercentage = discountPercentage;
    this.mileageBoost = mileageBoost;
    this.freeDelivery = freeDelivery;
    this.freeDeposit = freeDeposit;
    this.popularQuestionsHeader = popularQuestionsHeader;
    this.popularQuestionsCard = popularQuestionsCard;
    this.popularQuestions = popularQuestions;
    this.subscribe = subscribe;
    this.dismiss = dismiss;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtuoPlusSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the root's layout attributes have no container to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtuoPlusSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the call returns the inflated view itself rather than the
    // parent, and bind searches the correct root. parent is passed only so the root's layout
    // attributes can be resolved against it. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_virtuo_plus_summary, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtuoPlusSummaryBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it identifies the view that was missing.
    int id;
    // Labeled block: any failed lookup breaks out of it to the error path. Control never falls
    // through its end, because the last statement returns.
    missingId: {
      id = R.id.close;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when none carries the id. The result is assigned to the declared type, so a view of
      // another class with this id would throw ClassCastException.
      android.widget.ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.headerTitleCollapsed;
      android.widget.TextView headerTitleCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleCollapsed == null) {
        break missingId;
      }

      id = R.id.headerSmallTextCollapsed;
      android.widget.TextView headerSmallTextCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (headerSmallTextCollapsed == null) {
        break missingId;
      }

      id = R.id.titleChip;
      com.google.android.material.chip.Chip titleChip = ViewBindings.findChildViewById(rootView, id);
      if (titleChip == null) {
        break missingId;
      }

      id = R.id.headerSubtitle;
      android.widget.TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.headerSmallText;
      android.widget.TextView headerSmallText = ViewBindings.findChildViewById(rootView, id);
      if (headerSmallText == null) {
        break missingId;
      }

      id = R.id.discountPercentage;
      // Perk rows are found as plain Views, then handed to ItemVirtuoPlusPerkBinding.bind.
      // Anything thrown by that nested bind propagates out of this method unchanged.
      View discountPercentageView = ViewBindings.findChildViewById(rootView, id);
      if (discountPercentageView == null) {
        break missingId;
      }
      ItemVirtuoPlusPerkBinding discountPercentage = ItemVirtuoPlusPerkBinding.bind(discountPercentageView);

      id = R.id.mileageBoost;
      View mileageBoostView = ViewBindings.findChildViewById(rootView, id);
      if (mileageBoostView == null) {
        break missingId;
      }
      ItemVirtuoPlusPerkBinding mileageBoost = ItemVirtuoPlusPerkBinding.bind(mileageBoostView);

      id = R.id.freeDelivery;
      View freeDeliveryView = ViewBindings.findChildViewById(rootView, id);
      if (freeDeliveryView == null) {
        break missingId;
      }
      ItemVirtuoPlusPerkBinding freeDelivery = ItemVirtuoPlusPerkBinding.bind(freeDeliveryView);

      id = R.id.freeDeposit;
      View freeDepositView = ViewBindings.findChildViewById(rootView, id);
      if (freeDepositView == null) {
        break missingId;
      }
      ItemVirtuoPlusPerkBinding freeDeposit = ItemVirtuoPlusPerkBinding.bind(freeDepositView);

      id = R.id.popularQuestionsHeader;
      android.widget.TextView popularQuestionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (popularQuestionsHeader == null) {
        break missingId;
      }

      id = R.id.popularQuestionsCard;
      com.google.android.material.card.MaterialCardView popularQuestionsCard = ViewBindings.findChildViewById(rootView, id);
      if (popularQuestionsCard == null) {
        break missingId;
      }

      id = R.id.popularQuestions;
      androidx.recyclerview.widget.RecyclerView popularQuestions = ViewBindings.findChildViewById(rootView, id);
      if (popularQuestions == null) {
        break missingId;
      }

      id = R.id.subscribe;
      com.google.android.material.button.MaterialButton subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      id = R.id.dismiss;
      com.google.android.material.button.MaterialButton dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException even
      // when every child was found.
      return new FragmentVirtuoPlusSummaryBinding((android.widget.LinearLayout) rootView, close, headerTitleCollapsed, headerSmallTextCollapsed, titleChip, headerSubtitle, headerSmallText, discountPercentage, mileageBoost, freeDelivery, freeDeposit, popularQuestionsHeader, popularQuestionsCard, popularQuestions, subscribe, dismiss);
    }
    // Example: if the layout has no view with R.id.subscribe, the block breaks with id set to that
    // value. getResourceName then gives a name of the form package:id/subscribe, and the message
    // reads Missing required view with ID: followed by that name. This local String is separate
    // from the label of the same name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
