/*
 * Holds typed references to the children of a layout with a ConstraintLayout root: a title, a
 * subtitle, two images, three bulleted steps and two guidelines. inflate builds the tree and hands
 * its root to bind, which looks each child up by id and constructs the binding only when all nine
 * exist. The lookup list matches ItemTeslaChargingBinding except that no howToChargeImage1 is
 * required. Any missing child stops binding with a NullPointerException naming the first absent
 * id.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appsflyer.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.briraren.app.ui.view.BulletPointTextView;

public final class ItemTeslaSuperchargerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved, like start, from the imported R class; the other seven ids come from the fully
   * qualified R class.
   */
  @NonNull
  public final Guideline end;

  @NonNull
  public final ShapeableImageView howToChargeImage2;

  @NonNull
  public final ShapeableImageView howToChargeImage3;

  @NonNull
  public final TextView howToChargeTitle;

  @NonNull
  public final BulletPointTextView howToStartCarStep1;

  @NonNull
  public final BulletPointTextView howToStartCarStep2;

  @NonNull
  public final BulletPointTextView howToStartCarStep3;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView subtitle;

  /**
   * Private, so instances only come from bind after every argument has passed its null check.
   */
  private ItemTeslaSuperchargerBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline end,
      @NonNull ShapeableImageView howToChargeImage2, @NonNull ShapeableImageView howToChargeImage3,
      @NonNull TextView howToChargeTitle, @NonNull BulletPointTextView howToStartCarStep1,
      @NonNull BulletPointTextView howToStartCarStep2,
      @NonNull BulletPointTextView howToStartCarStep3, @NonNull Guideline start,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.end = end;
    this.howToChargeImage2 = howToChargeImage2;
    this.howToChargeImage3 = howToChargeImage3;
    this.howToChargeTitle = howToChargeTitle;
    this.howToStartCarStep1 = howToStartCarStep1;
    this.howToStartCarStep2 = howToStartCarStep2;
    this.howToStartCarStep3 = howToStartCarStep3;
    this.start = start;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeslaSuperchargerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeslaSuperchargerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root that bind expects, while a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(com.virtuo.customer.R.layout.item_tesla_supercharger, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeslaSuperchargerBinding bind(@NonNull View rootView) {
    // Set just before each search, so on a break it identifies the child that was not found.
    int id;
    // A break leaves this block and skips the return, so later ids are never searched. Example: if
    // only subtitle is absent, all eight earlier lookups succeed, the ninth breaks and id holds
    // subtitle's id.
    missingId: {
      id = R.id.end;
      // Searches only the children of rootView; the root itself is never matched.
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.howToChargeImage2;
      ShapeableImageView howToChargeImage2 = ViewBindings.findChildViewById(rootView, id);
      if (howToChargeImage2 == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.howToChargeImage3;
      ShapeableImageView howToChargeImage3 = ViewBindings.findChildViewById(rootView, id);
      if (howToChargeImage3 == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.howToChargeTitle;
      TextView howToChargeTitle = ViewBindings.findChildViewById(rootView, id);
      if (howToChargeTitle == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.howToStartCarStep1;
      BulletPointTextView howToStartCarStep1 = ViewBindings.findChildViewById(rootView, id);
      if (howToStartCarStep1 == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.howToStartCarStep2;
      BulletPointTextView howToStartCarStep2 = ViewBindings.findChildViewById(rootView, id);
      if (howToStartCarStep2 == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.howToStartCarStep3;
      BulletPointTextView howToStartCarStep3 = ViewBindings.findChildViewById(rootView, id);
      if (howToStartCarStep3 == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown.
      return new ItemTeslaSuperchargerBinding((ConstraintLayout) rootView, end, howToChargeImage2,
          howToChargeImage3, howToChargeTitle, howToStartCarStep1, howToStartCarStep2,
          howToStartCarStep3, start, subtitle);
    }
    // getResourceName gives the package:type/entry name, which makes the error readable instead of
    // a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
