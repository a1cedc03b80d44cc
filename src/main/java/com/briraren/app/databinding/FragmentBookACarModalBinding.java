package com.briraren.app.databinding;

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

/**
 * Only the root, the two dividers and the image view stay reachable through this binding.
 */
public final class FragmentBookACarModalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final ImageView image;

  /**
   * Arguments are positional and many share a type (TextView, Guideline, View), so an order
   * mistake compiles silently. Only four of them are stored, and the other views are dropped.
   */
  public FragmentBookACarModalBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ShapeableImageView logo, @NonNull ShapeableImageView vehicleImage,
      @NonNull ImageView image, @NonNull ConstraintLayout contentLayout,
      @NonNull View dividerBottom, @NonNull TextView categoryP1K, @NonNull TextView categoryP5K,
      @NonNull Guideline guidelineStart, @NonNull RoundedFrameLayout imageFrame,
      @NonNull TextView categoryUl, @NonNull TextView selectedCategory,
      @NonNull View dividerTop, @NonNull View background, @NonNull Space space,
      @NonNull Guideline guidelineEnd, @NonNull TextView title) {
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
}
