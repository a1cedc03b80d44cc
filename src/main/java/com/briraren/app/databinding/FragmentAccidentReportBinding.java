/*
 * Binds the accident-report layout, whose root is a scroll view, to typed view references. Either
 * inflate overload loads the layout and passes its root to bind. bind looks up eleven required
 * children: a guideline, a picture card with its image, three numbered step cards with their text
 * views, a subtitle and a chip. It then builds the binding through the private constructor. A
 * missing child makes bind throw, so a returned binding always holds every view.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.leanplum.fcm.R;

public final class FragmentAccidentReportBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is assigned from the same view that bind searched, cast to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Guideline is the first lookup, so an absent guideline fails bind before any card is checked.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MaterialCardView pictureCardview;

  @NonNull
  public final ImageView pictureImageview;

  /**
   * The three steps are checked in order 1, 2, 3, with each card found before its text view.
   */
  @NonNull
  public final MaterialCardView step1Card;

  @NonNull
  public final TextView step1Textview;

  @NonNull
  public final MaterialCardView step2Card;

  @NonNull
  public final TextView step2Textview;

  @NonNull
  public final MaterialCardView step3Card;

  @NonNull
  public final TextView step3Textview;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Chip takePictureChip;

  /**
   * Reachable only from bind, which has already confirmed that every argument exists.
   */
  private FragmentAccidentReportBinding(@NonNull NestedScrollView rootView,
      @NonNull Guideline guideline, @NonNull MaterialCardView pictureCardview,
      @NonNull ImageView pictureImageview, @NonNull MaterialCardView step1Card,
      @NonNull TextView step1Textview, @NonNull MaterialCardView step2Card,
      @NonNull TextView step2Textview, @NonNull MaterialCardView step3Card,
      @NonNull TextView step3Textview, @NonNull TextView subtitle, @NonNull Chip takePictureChip) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.pictureCardview = pictureCardview;
    this.pictureImageview = pictureImageview;
    this.step1Card = step1Card;
    this.step1Textview = step1Textview;
    this.step2Card = step2Card;
    this.step2Textview = step2Textview;
    this.step3Card = step3Card;
    this.step3Textview = step3Textview;
    this.subtitle = subtitle;
    this.takePictureChip = takePictureChip;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent and no attaching.
   */
  @NonNull
  public static FragmentAccidentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccidentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root, which bind needs as its search
    // root. The parent, if any, only provides layout params.
    View root = inflater.inflate(com.virtuo.customer.R.layout.fragment_accident_report, parent,
        false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccidentReportBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Leaving this block by break is the only route to the exception below. The success path
    // returns from inside it.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.picture_cardview;
      MaterialCardView pictureCardview = ViewBindings.findChildViewById(rootView, id);
      if (pictureCardview == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.picture_imageview;
      ImageView pictureImageview = ViewBindings.findChildViewById(rootView, id);
      if (pictureImageview == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.step1_card;
      MaterialCardView step1Card = ViewBindings.findChildViewById(rootView, id);
      if (step1Card == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.step1_textview;
      TextView step1Textview = ViewBindings.findChildViewById(rootView, id);
      if (step1Textview == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.step2_card;
      MaterialCardView step2Card = ViewBindings.findChildViewById(rootView, id);
      if (step2Card == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.step2_textview;
      TextView step2Textview = ViewBindings.findChildViewById(rootView, id);
      if (step2Textview == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.step3_card;
      MaterialCardView step3Card = ViewBindings.findChildViewById(rootView, id);
      if (step3Card == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.step3_textview;
      TextView step3Textview = ViewBindings.findChildViewById(rootView, id);
      if (step3Textview == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.take_picture_chip;
      Chip takePictureChip = ViewBindings.findChildViewById(rootView, id);
      if (takePictureChip == null) {
        break missingId;
      }

      // Only reached when all eleven lookups found a view. The root must also be a
      // NestedScrollView, or this cast throws ClassCastException.
      return new FragmentAccidentReportBinding((NestedScrollView) rootView, guideline,
          pictureCardview, pictureImageview, step1Card, step1Textview, step2Card, step2Textview,
          step3Card, step3Textview, subtitle, takePictureChip);
    }
    // Example: if step2_textview is absent, the guideline, both picture views, the step 1 pair and
    // step2_card are found first. id then keeps step2_textview's value, and the step 3 views,
    // subtitle and chip are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
