/*
 * Holds typed references to the views of a booking confirmation layout and is built only through
 * its constructor. The caller supplies the root and twenty-two views. The constructor keeps nine
 * of those views plus the root, and fills eight more fields by id with findViewById on the root.
 */
package com.briraren.app.databinding;

import com.virtuo.customer.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

public final class FragmentBookingConfirmedBinding implements ViewBinding {
  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar toolbar;

  @NonNull
  public final com.google.android.material.chip.Chip statusChip;

  @NonNull
  public final android.widget.TextView subtitleText;

  @NonNull
  public final android.widget.TextView statusText;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so hiding dncGroup
   * or fiscalCodeGroup hides their member views together.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group dncGroup;

  @NonNull
  public final androidx.constraintlayout.widget.Group fiscalCodeGroup;

  @NonNull
  public final android.widget.TextView deliveryContent;

  @NonNull
  public final android.widget.TextView collectionContent;

  /**
   * actionClose is a second MaterialToolbar taken from the caller, separate from the toolbar field
   * that is looked up by the mat_toolbar id.
   */
  @NonNull
  public final MaterialToolbar actionClose;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final Group actionsGroup;

  @NonNull
  public final TextView confirmationText;

  @NonNull
  public final Group detailsGroup;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView sectionBooking;

  /**
   * status is the Chip passed in by the caller; statusChip above is a different field filled from
   * its own id.
   */
  @NonNull
  public final Chip status;

  @NonNull
  public final TextView topCardTitle;

  public FragmentBookingConfirmedBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppBarLayout app, @NonNull MaterialCardView card,
      @NonNull TextView confirmationText, @NonNull TextView sectionBooking,
      @NonNull MaterialCardView actionCard, @NonNull TextView actionText,
      @NonNull View actionScrim,
      @NonNull Group actionsGroup, @NonNull Guideline guideline, @NonNull Chip status,
      @NonNull Group detailsGroup, @NonNull View topCardBg, @NonNull TextView topCardText,
      @NonNull TextView vehicleName, @NonNull ImageView topCardThumb,
      @NonNull TextView topCardTitle, @NonNull View topViewBg,
      @NonNull MaterialToolbar actionClose, @NonNull TextView sectionDriverLicence,
      @NonNull Guideline guidelineVDivider, @NonNull RecyclerView recyclerView,
      @NonNull TextView sectionIdentificationCard) {
    // findViewById returns null when the root's subtree has no view with the id, so unlike the
    // parameters these eight fields depend on the ids being present in the inflated layout.
    this.toolbar = rootLayout.findViewById(R.id.mat_toolbar);
    this.statusChip = rootLayout.findViewById(R.id.statusChip);
    this.subtitleText = rootLayout.findViewById(R.id.subtitleText);
    this.statusText = rootLayout.findViewById(R.id.statusText);
    this.dncGroup = rootLayout.findViewById(R.id.dncGroup);
    this.fiscalCodeGroup = rootLayout.findViewById(R.id.fiscalCodeGroup);
    this.deliveryContent = rootLayout.findViewById(R.id.deliveryContent);
    this.collectionContent = rootLayout.findViewById(R.id.collectionContent);
    // The remaining fields take the caller's arguments as given, so each is right only if the
    // caller passes every view in its matching parameter position.
    this.rootLayout = rootLayout;
    this.actionClose = actionClose;
    this.actionText = actionText;
    this.actionsGroup = actionsGroup;
    this.confirmationText = confirmationText;
    this.detailsGroup = detailsGroup;
    this.recyclerView = recyclerView;
    this.sectionBooking = sectionBooking;
    this.status = status;
    this.topCardTitle = topCardTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
