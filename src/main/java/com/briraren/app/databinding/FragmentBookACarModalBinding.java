/*
 * Binds a booking modal layout whose root is a ConstraintLayout. bind looks up sixteen child views
 * by id in a fixed order, stopping at the first one not found and throwing with its resource name.
 * When all are present it passes them, with the cast root, to the constructor. The constructor
 * stores only the root, the two dividers and image, and fetches pickupChoice, deliveredChoice and
 * close itself through findViewById.
 */
package com.briraren.app.databinding;

import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.briraren.app.ui.view.RoundedFrameLayout;

public final class FragmentBookACarModalBinding implements ViewBinding {
  /**
   * These three fields come from findViewById over the root's subtree rather than from bind's
   * checks, so they hold null when the layout has no view with that id.
   */
  @NonNull
  public final com.google.android.material.button.MaterialButton pickupChoice;

  @NonNull
  public final com.google.android.material.button.MaterialButton deliveredChoice;

  @NonNull
  public final android.widget.ImageView close;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * dividerBottom, dividerTop and image are the checked views from bind that this class keeps;
   * they are non-null whenever the object comes from bind.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final ImageView image;

  /**
   * Parameter order must match the argument order in bind's constructor call; several parameters
   * share a type, so a swap would compile but bind the wrong view.
   */
  public FragmentBookACarModalBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ShapeableImageView logo, @NonNull ShapeableImageView vehicleImage,
      @NonNull ImageView image, @NonNull ConstraintLayout contentLayout,
      @NonNull View dividerBottom, @NonNull TextView categoryP1K, @NonNull TextView categoryP5K,
      @NonNull Guideline guidelineStart, @NonNull RoundedFrameLayout imageFrame,
      @NonNull TextView categoryUl, @NonNull TextView selectedCategory,
      @NonNull View dividerTop, @NonNull View background, @NonNull Space space,
      @NonNull Guideline guidelineEnd, @NonNull TextView title) {
    this.pickupChoice = rootLayout.findViewById(R.id.pickupChoice);
    this.deliveredChoice = rootLayout.findViewById(R.id.deliveredChoice);
    this.close = rootLayout.findViewById(R.id.close);
    this.rootLayout = rootLayout;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentBookACarModalBinding bind(@NonNull View rootView) {
    // The labeled block turns every failed lookup into a break out of it, leaving id set to the
    // view that was not found, so the single throw after the block can name it.
    int id;
    missingId: {
      id = R.id.logo;
      ShapeableImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }
      id = R.id.vehicleImage;
      ShapeableImageView vehicleImage = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImage == null) {
        break missingId;
      }
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }
      id = R.id.categoryP1K;
      TextView categoryP1K = ViewBindings.findChildViewById(rootView, id);
      if (categoryP1K == null) {
        break missingId;
      }
      id = R.id.categoryP5K;
      TextView categoryP5K = ViewBindings.findChildViewById(rootView, id);
      if (categoryP5K == null) {
        break missingId;
      }
      // findChildViewById's generic result is inferred from the local variable's type, so a view
      // with this id but of another class fails here with ClassCastException rather than with the
      // not-found message.
      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }
      id = R.id.imageFrame;
      RoundedFrameLayout imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }
      id = R.id.categoryUl;
      TextView categoryUl = ViewBindings.findChildViewById(rootView, id);
      if (categoryUl == null) {
        break missingId;
      }
      id = R.id.selectedCategory;
      TextView selectedCategory = ViewBindings.findChildViewById(rootView, id);
      if (selectedCategory == null) {
        break missingId;
      }
      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }
      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Reached only after all sixteen lookups succeed; the root itself is not checked, so a root
      // of another type fails the ConstraintLayout cast.
      return new FragmentBookACarModalBinding((ConstraintLayout) rootView, logo, vehicleImage, image, contentLayout, dividerBottom, categoryP1K, categoryP5K, guidelineStart, imageFrame, categoryUl, selectedCategory, dividerTop, background, space, guidelineEnd, title);
    }
    // getResourceName converts the numeric id into its package:type/name text, so the message
    // names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
