/*
 * Wraps the layout fragment_airport_access_revamp_train, whose root is a MotionLayout, in an
 * object with one final field per required child. Both inflate overloads end in bind, which looks
 * up fourteen children by ID, including a TextInputLayout and a TextInputEditText for the train
 * number, and passes them with the root to the private constructor. Once bind returns, every field
 * is non-null and the instance is not modified. If any child is absent, bind throws a
 * NullPointerException whose message names that ID, and no instance is built.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

public final class FragmentAirportAccessRevampTrainBinding implements ViewBinding {
  /**
   * The root is kept private and reached through getRoot, which returns it as a MotionLayout.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final View backgroundGradient;

  @NonNull
  public final ImageView close;

  @NonNull
  public final PhoenixBottomCTA cta;

  @NonNull
  public final ConstraintLayout ctaLayout;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final Space overlapSpace;

  @NonNull
  public final RoundedFrameLayout roundedFrameLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView sectionTitle;

  /**
   * The input layout and the edit text in the next field are each resolved by their own ID; bind
   * does not check how the two are placed relative to each other in the tree.
   */
  @NonNull
  public final TextInputLayout trainNumber;

  @NonNull
  public final TextInputEditText trainNumberEdittext;

  /**
   * Private, so that only bind, after all fourteen lookups succeed, can build an instance;
   * arguments are stored as given.
   */
  private FragmentAirportAccessRevampTrainBinding(@NonNull MotionLayout rootView,
      @NonNull ImageView backArrow, @NonNull View backgroundGradient, @NonNull ImageView close,
      @NonNull PhoenixBottomCTA cta, @NonNull ConstraintLayout ctaLayout,
      @NonNull ConstraintLayout header, @NonNull TextView headerSubtitle,
      @NonNull TextView headerTitle, @NonNull Space overlapSpace,
      @NonNull RoundedFrameLayout roundedFrameLayout, @NonNull NestedScrollView scrollView,
      @NonNull TextView sectionTitle, @NonNull TextInputLayout trainNumber,
      @NonNull TextInputEditText trainNumberEdittext) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.backgroundGradient = backgroundGradient;
    this.close = close;
    this.cta = cta;
    this.ctaLayout = ctaLayout;
    this.header = header;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.overlapSpace = overlapSpace;
    this.roundedFrameLayout = roundedFrameLayout;
    this.scrollView = scrollView;
    this.sectionTitle = sectionTitle;
    this.trainNumber = trainNumber;
    this.trainNumberEdittext = trainNumberEdittext;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAirportAccessRevampTrainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no container layout params and addView is
    // not called.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAirportAccessRevampTrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind needs; passing true
    // would make the inflater return parent instead.
    View root = inflater.inflate(R.layout.fragment_airport_access_revamp_train, parent, false);
    // parent is only touched when attaching is requested, and it must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAirportAccessRevampTrainBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // Children are looked up in declaration order, and the first null stops the search; if both
      // backArrow and trainNumber were missing, only backArrow would be reported.
      id = R.id.backArrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.backgroundGradient;
      View backgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGradient == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cta;
      PhoenixBottomCTA cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.ctaLayout;
      ConstraintLayout ctaLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaLayout == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerSubtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.overlapSpace;
      Space overlapSpace = ViewBindings.findChildViewById(rootView, id);
      if (overlapSpace == null) {
        break missingId;
      }

      id = R.id.roundedFrameLayout;
      RoundedFrameLayout roundedFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundedFrameLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.trainNumber;
      // A view of a different class under this ID fails with ClassCastException at this
      // assignment, because findChildViewById's return type is generic.
      TextInputLayout trainNumber = ViewBindings.findChildViewById(rootView, id);
      if (trainNumber == null) {
        break missingId;
      }

      id = R.id.trainNumberEdittext;
      // Last lookup: with the input layout present but this edit text missing, the exception names
      // trainNumberEdittext.
      TextInputEditText trainNumberEdittext = ViewBindings.findChildViewById(rootView, id);
      if (trainNumberEdittext == null) {
        break missingId;
      }

      // The cast assumes a MotionLayout root; any other root class throws ClassCastException here
      // even when all children were found.
      return new FragmentAirportAccessRevampTrainBinding((MotionLayout) rootView, backArrow,
          backgroundGradient, close, cta, ctaLayout, header, headerSubtitle, headerTitle,
          overlapSpace, roundedFrameLayout, scrollView, sectionTitle, trainNumber,
          trainNumberEdittext);
    }
    // id keeps the value from the lookup that failed, and getResourceName converts it into the
    // resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
