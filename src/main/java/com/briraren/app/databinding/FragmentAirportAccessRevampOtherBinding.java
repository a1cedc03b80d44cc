/*
 * Gives typed access to the views of the layout fragment_airport_access_revamp_other, whose root
 * is a MotionLayout holding a scroll view, a RecyclerView named terminals and a bottom
 * call-to-action. inflate builds the tree and defers to bind, which resolves thirteen children by
 * ID and hands them, with the root, to the private constructor. Fields are final and non-null once
 * construction completes. A failed lookup ends bind with a NullPointerException naming the missing
 * ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

public final class FragmentAirportAccessRevampOtherBinding implements ViewBinding {
  /**
   * Typed as MotionLayout so that getRoot gives callers MotionLayout methods without casting.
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
   * Stored without an adapter; code that uses this binding has to attach one before the list can
   * show items.
   */
  @NonNull
  public final RecyclerView terminals;

  /**
   * Only bind calls this constructor, once every child has been found, so none of its arguments is
   * null.
   */
  private FragmentAirportAccessRevampOtherBinding(@NonNull MotionLayout rootView,
      @NonNull ImageView backArrow, @NonNull View backgroundGradient, @NonNull ImageView close,
      @NonNull PhoenixBottomCTA cta, @NonNull ConstraintLayout ctaLayout,
      @NonNull ConstraintLayout header, @NonNull TextView headerSubtitle,
      @NonNull TextView headerTitle, @NonNull Space overlapSpace,
      @NonNull RoundedFrameLayout roundedFrameLayout, @NonNull NestedScrollView scrollView,
      @NonNull TextView sectionTitle, @NonNull RecyclerView terminals) {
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
    this.terminals = terminals;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAirportAccessRevampOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with false, so the root has no container layout params and addView is
    // skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAirportAccessRevampOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout root itself, which
    // bind requires; with true it would return the parent.
    View root = inflater.inflate(R.layout.fragment_airport_access_revamp_other, parent, false);
    // Attaching here needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAirportAccessRevampOtherBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // The first lookup that fails decides the error: for example, with cta and terminals both
      // absent, only cta's ID reaches the exception.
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
      // findChildViewById returns a generic type, so a view of another class under this ID fails
      // with ClassCastException at this assignment rather than with the missing-view error.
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

      id = R.id.terminals;
      RecyclerView terminals = ViewBindings.findChildViewById(rootView, id);
      if (terminals == null) {
        break missingId;
      }

      // The root must be a MotionLayout; a different root class throws ClassCastException here,
      // even though every child was found.
      return new FragmentAirportAccessRevampOtherBinding((MotionLayout) rootView, backArrow,
          backgroundGradient, close, cta, ctaLayout, header, headerSubtitle, headerTitle,
          overlapSpace, roundedFrameLayout, scrollView, sectionTitle, terminals);
    }
    // At this point id holds the ID of the lookup that failed, and getResourceName turns it into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
