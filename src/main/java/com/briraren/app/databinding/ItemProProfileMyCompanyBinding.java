/*
 * Binds the company card layout: inflate creates the card and bind collects nine required children
 * by id, namely name and VAT labels and values, a business image, a barrier, two guidelines and
 * the edit footer. Any missing child aborts binding with an exception naming its resource, and the
 * constructor is private and called only from bind, so a constructed instance holds every child.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.virtuo.customer.R;

public final class ItemProProfileMyCompanyBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ShapeableImageView businessImage;

  @NonNull
  public final TextView companyName;

  /**
   * The Barrier and Guideline fields are ConstraintLayout helpers that draw nothing, yet bind
   * requires them like any other child.
   */
  @NonNull
  public final Barrier companyNameBarrier;

  @NonNull
  public final TextView companyNameLabel;

  @NonNull
  public final TextView companyVAT;

  @NonNull
  public final TextView companyVATLabel;

  @NonNull
  public final PhoenixCardFooterCTA edit;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  private ItemProProfileMyCompanyBinding(@NonNull MaterialCardView rootView,
      @NonNull ShapeableImageView businessImage, @NonNull TextView companyName,
      @NonNull Barrier companyNameBarrier, @NonNull TextView companyNameLabel,
      @NonNull TextView companyVAT, @NonNull TextView companyVATLabel,
      @NonNull PhoenixCardFooterCTA edit, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart) {
    this.rootView = rootView;
    this.businessImage = businessImage;
    this.companyName = companyName;
    this.companyNameBarrier = companyNameBarrier;
    this.companyNameLabel = companyNameLabel;
    this.companyVAT = companyVAT;
    this.companyVATLabel = companyVATLabel;
    this.edit = edit;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProProfileMyCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProProfileMyCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is left to the branch below, so the inflater
    // returns the card itself rather than the parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.item_pro_profile_my_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProProfileMyCompanyBinding bind(@NonNull View rootView) {
    int id;
    // Each step below assigns id first and then looks it up; on a null result the break skips the
    // remaining lookups and leaves id naming the missing child, which the code after the block
    // reports.
    missingId: {
      id = R.id.businessImage;
      ShapeableImageView businessImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (businessImage == null) {
        break missingId;
      }

      id = R.id.companyName;
      TextView companyName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.companyNameBarrier;
      // Casts assume the layout's view types; a child with the right id but another class throws
      // ClassCastException rather than the missing-view error.
      Barrier companyNameBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (companyNameBarrier == null) {
        break missingId;
      }

      id = R.id.companyNameLabel;
      TextView companyNameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (companyNameLabel == null) {
        break missingId;
      }

      id = R.id.companyVAT;
      TextView companyVAT = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (companyVAT == null) {
        break missingId;
      }

      id = R.id.companyVATLabel;
      TextView companyVATLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (companyVATLabel == null) {
        break missingId;
      }

      id = R.id.edit;
      PhoenixCardFooterCTA edit = (PhoenixCardFooterCTA) ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, since several parameters
      // share the TextView type and a swap would still compile.
      return new ItemProProfileMyCompanyBinding((MaterialCardView) rootView, businessImage,
          companyName, companyNameBarrier, companyNameLabel, companyVAT, companyVATLabel, edit,
          guidelineEnd, guidelineStart);
    }
    // The failure is thrown as NullPointerException with the resource name appended, so a layout
    // lacking companyVAT gives a message ending in id/companyVAT.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
