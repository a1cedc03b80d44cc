/*
 * Binds the fragment_rating layout: a ConstraintLayout root holding a rating bar, a confirm
 * button, a header image, title and subtitle, an items container and two guidelines. inflate
 * creates the tree and hands it to bind. bind resolves the eight children by id in a fixed order
 * and stops at the first absent one with a NullPointerException that names it.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.PhoenixFAB;
import com.leanplum.fcm.R;
import com.willy.ratingbar.BaseRatingBar;

public final class FragmentRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixFAB confirmButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final BaseRatingBar ratingBar;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private FragmentRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixFAB confirmButton, @NonNull Guideline endGuideline,
      @NonNull ImageView headerImage, @NonNull LinearLayout itemsContainer,
      @NonNull BaseRatingBar ratingBar, @NonNull Guideline startGuideline,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.endGuideline = endGuideline;
    this.headerImage = headerImage;
    this.itemsContainer = itemsContainer;
    this.ratingBar = ratingBar;
    this.startGuideline = startGuideline;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done after inflation with addView, so attachToParent true with a null parent
   * throws.
   */
  @NonNull
  public static FragmentRatingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is referenced through the fully qualified app R class because the short name R in
    // this file points to the imported com.leanplum.fcm.R.
    View root = inflater.inflate(com.virtuo.customer.R.layout.fragment_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup records its id first, so a break leaves id pointing at the failing view. If
   * ratingBar is absent, the error names com.virtuo.customer.R.id.ratingBar, and the later
   * guideline, subtitle and title lookups never run.
   */
  @NonNull
  public static FragmentRatingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unqualified R resolves to com.leanplum.fcm.R here, so the confirm button is searched under
      // that class's confirm_button constant.
      id = R.id.confirm_button;
      PhoenixFAB confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.items_container;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.ratingBar;
      BaseRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // title's id is taken from com.appsflyer.R, so whatever value that constant holds is the id
      // searched for.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new FragmentRatingBinding((ConstraintLayout) rootView, confirmButton, endGuideline,
          headerImage, itemsContainer, ratingBar, startGuideline, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
