/*
 * Binds the baby-seat option item. inflate builds R.layout.item_option_baby_seat, and bind
 * resolves the count stepper, subtitle, title, price text and separator by id under a
 * ConstraintLayout root. Each field is final and set once in the private constructor, so a binding
 * carries all five views or bind throws before one exists. Callers that already hold an inflated
 * root can call bind on it directly.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.StepperView;
import com.virtuo.customer.R;

public final class ItemOptionBabySeatBinding implements ViewBinding {
  /**
   * Private root; getRoot exposes it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StepperView babySeatCountStepper;

  @NonNull
  public final TextView babySeatSubtitleTextview;

  @NonNull
  public final TextView babySeatTitleTextview;

  @NonNull
  public final TextView optionPriceTextview;

  /**
   * Typed as a plain View, so any widget type is accepted at this id.
   */
  @NonNull
  public final View separatorView;

  private ItemOptionBabySeatBinding(@NonNull ConstraintLayout rootView,
      @NonNull StepperView babySeatCountStepper, @NonNull TextView babySeatSubtitleTextview,
      @NonNull TextView babySeatTitleTextview, @NonNull TextView optionPriceTextview,
      @NonNull View separatorView) {
    this.rootView = rootView;
    this.babySeatCountStepper = babySeatCountStepper;
    this.babySeatSubtitleTextview = babySeatSubtitleTextview;
    this.babySeatTitleTextview = babySeatTitleTextview;
    this.optionPriceTextview = optionPriceTextview;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionBabySeatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionBabySeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so the root's layout params can be created; attaching is done below
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_option_baby_seat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionBabySeatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order stepper, subtitle, title, price, separator. The first null breaks
    // out with id still holding that view's id, and later lookups are skipped. For example, a
    // missing option_price_textview yields a message naming it, and separator_view is never
    // searched.
    missingId: {
      id = R.id.baby_seat_count_stepper;
      StepperView babySeatCountStepper = ViewBindings.findChildViewById(rootView, id);
      if (babySeatCountStepper == null) {
        break missingId;
      }

      id = R.id.baby_seat_subtitle_textview;
      TextView babySeatSubtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (babySeatSubtitleTextview == null) {
        break missingId;
      }

      id = R.id.baby_seat_title_textview;
      TextView babySeatTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (babySeatTitleTextview == null) {
        break missingId;
      }

      id = R.id.option_price_textview;
      TextView optionPriceTextview = ViewBindings.findChildViewById(rootView, id);
      if (optionPriceTextview == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all five
      // lookups have succeeded.
      return new ItemOptionBabySeatBinding((ConstraintLayout) rootView, babySeatCountStepper,
          babySeatSubtitleTextview, babySeatTitleTextview, optionPriceTextview, separatorView);
    }
    // getResourceName turns the numeric id into a readable resource name for the message; the
    // failure surfaces as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
