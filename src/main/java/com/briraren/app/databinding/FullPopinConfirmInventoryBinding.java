/*
 * Gives typed access to the ten required children of full_popin_confirm_inventory, rooted in a
 * ConstraintLayout. The inflate overloads create the view tree and delegate to bind, which
 * resolves every child id in a fixed order and builds the binding through the private constructor.
 * Callers holding an already inflated view can call bind directly. If any id is absent, bind
 * throws a NullPointerException naming that id rather than returning, and getRoot returns the same
 * root that was passed into bind.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.PhoenixFAB;
import com.virtuo.customer.R;

public final class FullPopinConfirmInventoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixFAB continueButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView infoIcon;

  /**
   * A ConstraintLayout Group, whose visibility setting is applied to every view it references in
   * the layout.
   */
  @NonNull
  public final Group parkingRefundGroup;

  @NonNull
  public final TextView parkingSubtitle;

  @NonNull
  public final TextView parkingTitle;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView smokingSubtitle;

  @NonNull
  public final TextView smokingTitle;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Reachable only from bind, so each field is set once, to a view already checked as non-null.
   */
  private FullPopinConfirmInventoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixFAB continueButton, @NonNull Guideline endGuideline,
      @NonNull ImageView infoIcon, @NonNull Group parkingRefundGroup,
      @NonNull TextView parkingSubtitle, @NonNull TextView parkingTitle, @NonNull View separator,
      @NonNull TextView smokingSubtitle, @NonNull TextView smokingTitle,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.endGuideline = endGuideline;
    this.infoIcon = infoIcon;
    this.parkingRefundGroup = parkingRefundGroup;
    this.parkingSubtitle = parkingSubtitle;
    this.parkingTitle = parkingTitle;
    this.separator = separator;
    this.smokingSubtitle = smokingSubtitle;
    this.smokingTitle = smokingTitle;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullPopinConfirmInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullPopinConfirmInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only lent to the inflater for layout params; attaching happens below, only
    // when attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.full_popin_confirm_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same checks as any view passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static FullPopinConfirmInventoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the lookup and is reported.
    int id;
    // Control leaves this block either by the return at its end or by a break, and a break always
    // means id names the lookup that just returned null.
    missingId: {
      id = R.id.continue_button;
      // The lookups run in this order, so when several ids are missing, only the first one in this
      // sequence is reported; with everything absent, that is continue_button.
      PhoenixFAB continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.parkingRefundGroup;
      Group parkingRefundGroup = ViewBindings.findChildViewById(rootView, id);
      if (parkingRefundGroup == null) {
        break missingId;
      }

      id = R.id.parking_subtitle;
      TextView parkingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (parkingSubtitle == null) {
        break missingId;
      }

      id = R.id.parking_title;
      TextView parkingTitle = ViewBindings.findChildViewById(rootView, id);
      if (parkingTitle == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.smoking_subtitle;
      TextView smokingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (smokingSubtitle == null) {
        break missingId;
      }

      id = R.id.smoking_title;
      TextView smokingTitle = ViewBindings.findChildViewById(rootView, id);
      if (smokingTitle == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // Casting rootView assumes its root element is a ConstraintLayout; this line is reached only
      // once every required child was found.
      return new FullPopinConfirmInventoryBinding((ConstraintLayout) rootView, continueButton,
          endGuideline, infoIcon, parkingRefundGroup, parkingSubtitle, parkingTitle, separator,
          smokingSubtitle, smokingTitle, startGuideline);
    }
    // getResourceName turns the integer id into its package:id/entry form; a missing
    // parking_title, for instance, yields a message ending in id/parking_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
