/*
 * Binds the views of the fragment_carbon_offset_confirmation layout, whose root is a MotionLayout,
 * to fourteen typed fields. inflate creates the tree from that layout, adds it to a parent if
 * asked, and passes the root to bind. bind looks up every child in a fixed order and either builds
 * an instance or throws with the name of the first id it could not find. getRoot exposes the
 * MotionLayout itself, so callers get its methods without a cast alongside the bound children.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

public final class FragmentSollaLorConfirmationBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final View backgroundGradient;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView clouds;

  @NonNull
  public final TextView co2Amount;

  @NonNull
  public final TextView co2Symbol;

  @NonNull
  public final TextView co2description;

  @NonNull
  public final PhoenixBottomCTA confirm;

  @NonNull
  public final ConstraintLayout ctaLayout;

  /**
   * Guidelines only mark constraint positions and draw nothing, but bind still requires them.
   * Their absence stops binding just like a missing visible view.
   */
  @NonNull
  public final Guideline end;

  @NonNull
  public final RoundedFrameLayout fakeCardContainer;

  /**
   * A Space takes room in the layout without drawing; it is still a required child in bind.
   */
  @NonNull
  public final Space overlapSpace;

  @NonNull
  public final View separator;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView titleHeader;

  /**
   * Private, so instances only come from bind once all fourteen children were found; the
   * constructor stores the arguments unchanged.
   */
  private FragmentSollaLorConfirmationBinding(@NonNull MotionLayout rootView,
      @NonNull View backgroundGradient, @NonNull ImageView close, @NonNull ImageView clouds,
      @NonNull TextView co2Amount, @NonNull TextView co2Symbol, @NonNull TextView co2description,
      @NonNull PhoenixBottomCTA confirm, @NonNull ConstraintLayout ctaLayout,
      @NonNull Guideline end, @NonNull RoundedFrameLayout fakeCardContainer,
      @NonNull Space overlapSpace, @NonNull View separator, @NonNull Guideline start,
      @NonNull TextView titleHeader) {
    this.rootView = rootView;
    this.backgroundGradient = backgroundGradient;
    this.close = close;
    this.clouds = clouds;
    this.co2Amount = co2Amount;
    this.co2Symbol = co2Symbol;
    this.co2description = co2description;
    this.confirm = confirm;
    this.ctaLayout = ctaLayout;
    this.end = end;
    this.fakeCardContainer = fakeCardContainer;
    this.overlapSpace = overlapSpace;
    this.separator = separator;
    this.start = start;
    this.titleHeader = titleHeader;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSollaLorConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSollaLorConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout inflated is fragment_carbon_offset_confirmation, and every id checked in bind
    // must exist in it.
    View root = inflater.inflate(R.layout.fragment_carbon_offset_confirmation, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSollaLorConfirmationBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out to the throw below with id still set, so only the first
    // missing view is reported.
    missingId: {
      // Checks stop at the first failure, in this order: if both close and titleHeader are absent,
      // the message names close.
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

      id = R.id.clouds;
      ImageView clouds = ViewBindings.findChildViewById(rootView, id);
      if (clouds == null) {
        break missingId;
      }

      id = R.id.co2Amount;
      TextView co2Amount = ViewBindings.findChildViewById(rootView, id);
      if (co2Amount == null) {
        break missingId;
      }

      id = R.id.co2Symbol;
      TextView co2Symbol = ViewBindings.findChildViewById(rootView, id);
      if (co2Symbol == null) {
        break missingId;
      }

      id = R.id.co2description;
      TextView co2description = ViewBindings.findChildViewById(rootView, id);
      if (co2description == null) {
        break missingId;
      }

      id = R.id.confirm;
      // PhoenixBottomCTA is a project view class. If the layout puts a view of another class under
      // this id, the assignment throws ClassCastException rather than the missing-view error.
      PhoenixBottomCTA confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.ctaLayout;
      ConstraintLayout ctaLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaLayout == null) {
        break missingId;
      }

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.fakeCardContainer;
      RoundedFrameLayout fakeCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (fakeCardContainer == null) {
        break missingId;
      }

      id = R.id.overlapSpace;
      Space overlapSpace = ViewBindings.findChildViewById(rootView, id);
      if (overlapSpace == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.titleHeader;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      // The cast needs the layout root to be a MotionLayout. Any other root type throws
      // ClassCastException even though every child was found.
      return new FragmentSollaLorConfirmationBinding((MotionLayout) rootView, backgroundGradient,
          close, clouds, co2Amount, co2Symbol, co2description, confirm, ctaLayout, end,
          fakeCardContainer, overlapSpace, separator, start, titleHeader);
    }
    // getResourceName gives the package:type/entry form of the failed id, which becomes part of
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
