/*
 * Binds the views of the fragment_carbon_offset_explanation layout, whose root is a MotionLayout.
 * inflate creates the tree and passes its root to bind, which checks seventeen children in a fixed
 * order. It throws, naming the first missing id, or else calls the private constructor. The
 * constructor also fills four more fields, backButton, ctaButton, stepsList and initiativesList,
 * by calling findViewById on the root directly. Those four are not among the ids bind checks, so
 * bind succeeds whether or not they are present.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

public final class FragmentSollaLorExplanationBinding implements ViewBinding {
  /**
   * Set in the constructor by findViewById, not by a lookup in bind.
   */
  @NonNull
  public final android.widget.ImageView backButton;

  /**
   * Declared with its fully qualified MaterialButton type. A view of another class under
   * R.id.ctaButton throws ClassCastException when the constructor assigns it.
   */
  @NonNull
  public final com.google.android.material.button.MaterialButton ctaButton;

  /**
   * Looked up by R.id.stepsList, an id different from the one bind uses for sollaLorSteps, so the
   * two fields are filled independently.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView stepsList;

  /**
   * Looked up by R.id.initiativesList in the constructor, separately from initiativesContainer,
   * which bind fills from R.id.initiatives_container.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView initiativesList;

  /**
   * Returned by getRoot typed as MotionLayout.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final View backgroundGradient;

  @NonNull
  public final RecyclerView sollaLorSteps;

  @NonNull
  public final ImageView close;

  @NonNull
  public final PhoenixBottomCTA cta;

  @NonNull
  public final ConstraintLayout ctaLayout;

  @NonNull
  public final TextView deliveredMapDescription;

  @NonNull
  public final TextView deliveredSofaToWheelDescription;

  @NonNull
  public final TextView deliveredSofaToWheelTitle;

  @NonNull
  public final Guideline end;

  @NonNull
  public final RoundedFrameLayout fakeCardContainer;

  @NonNull
  public final TextView howItWorksStepsDescription;

  @NonNull
  public final TextView howItWorksStepsTitle;

  @NonNull
  public final RecyclerView initiativesContainer;

  @NonNull
  public final Space overlapSpace;

  @NonNull
  public final ConstraintLayout scrollableContentLayout;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView titleHeader;

  /**
   * Private, so an instance exists only after bind found all seventeen required children.
   */
  private FragmentSollaLorExplanationBinding(@NonNull MotionLayout rootView,
      @NonNull View backgroundGradient, @NonNull RecyclerView sollaLorSteps,
      @NonNull ImageView close, @NonNull PhoenixBottomCTA cta,
      @NonNull ConstraintLayout ctaLayout, @NonNull TextView deliveredMapDescription,
      @NonNull TextView deliveredSofaToWheelDescription,
      @NonNull TextView deliveredSofaToWheelTitle, @NonNull Guideline end,
      @NonNull RoundedFrameLayout fakeCardContainer, @NonNull TextView howItWorksStepsDescription,
      @NonNull TextView howItWorksStepsTitle, @NonNull RecyclerView initiativesContainer,
      @NonNull Space overlapSpace, @NonNull ConstraintLayout scrollableContentLayout,
      @NonNull Guideline start, @NonNull TextView titleHeader) {
    // These lookups use the rootView parameter, so running them before the field is assigned is
    // fine. findViewById searches the root and all its descendants and returns null for an id not
    // in the tree.
    this.backButton = rootView.findViewById(R.id.backButton);
    this.ctaButton = rootView.findViewById(R.id.ctaButton);
    this.stepsList = rootView.findViewById(R.id.stepsList);
    this.initiativesList = rootView.findViewById(R.id.initiativesList);
    // From here on, fields only copy the arguments that bind already checked.
    this.rootView = rootView;
    this.backgroundGradient = backgroundGradient;
    this.sollaLorSteps = sollaLorSteps;
    this.close = close;
    this.cta = cta;
    this.ctaLayout = ctaLayout;
    this.deliveredMapDescription = deliveredMapDescription;
    this.deliveredSofaToWheelDescription = deliveredSofaToWheelDescription;
    this.deliveredSofaToWheelTitle = deliveredSofaToWheelTitle;
    this.end = end;
    this.fakeCardContainer = fakeCardContainer;
    this.howItWorksStepsDescription = howItWorksStepsDescription;
    this.howItWorksStepsTitle = howItWorksStepsTitle;
    this.initiativesContainer = initiativesContainer;
    this.overlapSpace = overlapSpace;
    this.scrollableContentLayout = scrollableContentLayout;
    this.start = start;
    this.titleHeader = titleHeader;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSollaLorExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSollaLorExplanationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The ids checked in bind must all exist in fragment_carbon_offset_explanation.
    View root = inflater.inflate(R.layout.fragment_carbon_offset_explanation, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSollaLorExplanationBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A break jumps past the return to the throw, with id holding the lookup that failed.
    missingId: {
      id = R.id.backgroundGradient;
      View backgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGradient == null) {
        break missingId;
      }

      // Checks run in this order and stop at the first failure. If both sollaLorSteps and
      // titleHeader are missing, only sollaLorSteps is reported.
      id = R.id.sollaLorSteps;
      RecyclerView sollaLorSteps = ViewBindings.findChildViewById(rootView, id);
      if (sollaLorSteps == null) {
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

      // From here several resource ids are snake_case while the fields are camelCase. The error
      // message uses the resource form, such as delivered_map_description.
      id = R.id.delivered_map_description;
      TextView deliveredMapDescription = ViewBindings.findChildViewById(rootView, id);
      if (deliveredMapDescription == null) {
        break missingId;
      }

      id = R.id.delivered_sofa_to_wheel_description;
      TextView deliveredSofaToWheelDescription = ViewBindings.findChildViewById(rootView, id);
      if (deliveredSofaToWheelDescription == null) {
        break missingId;
      }

      id = R.id.delivered_sofa_to_wheel_title;
      TextView deliveredSofaToWheelTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveredSofaToWheelTitle == null) {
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

      id = R.id.how_it_works_steps_description;
      TextView howItWorksStepsDescription = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksStepsDescription == null) {
        break missingId;
      }

      id = R.id.how_it_works_steps_title;
      TextView howItWorksStepsTitle = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksStepsTitle == null) {
        break missingId;
      }

      // initiatives_container backs initiativesContainer; the separate initiativesList field is
      // found in the constructor instead.
      id = R.id.initiatives_container;
      RecyclerView initiativesContainer = ViewBindings.findChildViewById(rootView, id);
      if (initiativesContainer == null) {
        break missingId;
      }

      id = R.id.overlapSpace;
      Space overlapSpace = ViewBindings.findChildViewById(rootView, id);
      if (overlapSpace == null) {
        break missingId;
      }

      id = R.id.scrollableContentLayout;
      ConstraintLayout scrollableContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollableContentLayout == null) {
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

      // The cast needs a MotionLayout root. The constructor then runs its four extra findViewById
      // lookups, which cannot make bind throw the missing-view error.
      return new FragmentSollaLorExplanationBinding((MotionLayout) rootView, backgroundGradient,
          sollaLorSteps, close, cta, ctaLayout, deliveredMapDescription,
          deliveredSofaToWheelDescription, deliveredSofaToWheelTitle, end, fakeCardContainer,
          howItWorksStepsDescription, howItWorksStepsTitle, initiativesContainer, overlapSpace,
          scrollableContentLayout, start, titleHeader);
    }
    // Converts the failed id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
