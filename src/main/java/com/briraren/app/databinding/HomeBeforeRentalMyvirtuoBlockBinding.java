/*
 * Holds typed references to a block rooted in a LinearLayoutCompat, which
 * FragmentHomeBeforeRentalBinding uses as its myvirtuoBlock. bind finds eight children in order
 * and throws NullPointerException with the name of the first missing id. The constructor keeps the
 * root, iconImageview, titleTextview and card.
 */
package com.briraren.app.databinding;

import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class HomeBeforeRentalMyvirtuoBlockBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView iconImageview;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final MaterialCardView card;

  /**
   * Receives all eight children in bind's lookup order; subtitleTextview, textRoot and the link
   * views are taken but not stored.
   */
  public HomeBeforeRentalMyvirtuoBlockBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View orderSpacer, @NonNull ImageView iconImageview,
      @NonNull TextView titleTextview, @NonNull TextView subtitleTextview,
      @NonNull LinearLayoutCompat textRoot, @NonNull MaterialCardView card,
      @NonNull TextView linkTextview, @NonNull ImageView linkImageview) {
    this.rootView = rootView;
    this.iconImageview = iconImageview;
    this.titleTextview = titleTextview;
    this.card = card;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Receives the block's own root from the parent screen's bind, so the lookups search inside this
   * block only. Ids that also appear in other blocks, such as titleTextview or card, resolve to
   * this block's views.
   */
  @NonNull
  public static HomeBeforeRentalMyvirtuoBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.orderSpacer;
      View orderSpacer = ViewBindings.findChildViewById(rootView, id);
      if (orderSpacer == null) {
        break missingId;
      }
      id = R.id.iconImageview;
      ImageView iconImageview = ViewBindings.findChildViewById(rootView, id);
      if (iconImageview == null) {
        break missingId;
      }
      id = R.id.titleTextview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }
      id = R.id.subtitleTextview;
      TextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }
      // textRoot is a nested LinearLayoutCompat below the block root, not the root itself.
      id = R.id.textRoot;
      LinearLayoutCompat textRoot = ViewBindings.findChildViewById(rootView, id);
      if (textRoot == null) {
        break missingId;
      }
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      id = R.id.linkTextview;
      TextView linkTextview = ViewBindings.findChildViewById(rootView, id);
      if (linkTextview == null) {
        break missingId;
      }
      id = R.id.linkImageview;
      ImageView linkImageview = ViewBindings.findChildViewById(rootView, id);
      if (linkImageview == null) {
        break missingId;
      }
      // The cast requires the block root to be a LinearLayoutCompat.
      return new HomeBeforeRentalMyvirtuoBlockBinding((LinearLayoutCompat) rootView, orderSpacer, iconImageview, titleTextview, subtitleTextview, textRoot, card, linkTextview, linkImageview);
    }
    // Names the first missing id within this block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
