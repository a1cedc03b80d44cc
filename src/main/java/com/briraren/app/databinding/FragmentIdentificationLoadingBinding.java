/*
 * Holds direct references to the views of the identification loading layout so callers reach each
 * one without repeated lookups. A caller either inflates the layout with one of the two inflate
 * methods, which both finish in bind, or calls bind on a view tree it already has. bind finds
 * every view by id once and hands them all to the private constructor. All fields are final and
 * non-null, so a binding exists only when all thirty-five views were found; otherwise bind throws,
 * naming the first missing id.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.PhoenixDottedLine;
import com.briraren.app.ui.view.PhoenixFAB;
import com.virtuo.customer.R;

public final class FragmentIdentificationLoadingBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; it is the top of the inflated tree and is
   * exposed only through getRoot, while every other field is a descendant of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final PhoenixBottomCTA classicContinue;

  /**
   * A ConstraintLayout Guideline is an invisible anchor that other views constrain to, so code
   * rarely needs more from it than its position; start is its counterpart.
   */
  @NonNull
  public final Guideline end;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so the error,
   * progress, incomplete-step and per-step states can each be shown or hidden in one call instead
   * of view by view.
   */
  @NonNull
  public final Group errorGroup;

  @NonNull
  public final Group incompleteStepGroup;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final PhoenixFAB noTextCTA;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Group progressGroup;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final ImageView recapIncompleteStepIcon;

  @NonNull
  public final TextView recapIncompleteStepSubtitle;

  @NonNull
  public final ImageView recapIncompleteStepSubtitleIcon;

  @NonNull
  public final TextView recapIncompleteStepText;

  @NonNull
  public final ImageView recapStep1Icon;

  @NonNull
  public final TextView recapStep1Text;

  @NonNull
  public final ImageView recapStep2Icon;

  @NonNull
  public final TextView recapStep2Text;

  @NonNull
  public final ImageView recapStep3Icon;

  @NonNull
  public final TextView recapStep3Text;

  @NonNull
  public final ImageView recapStep4Icon;

  @NonNull
  public final TextView recapStep4Text;

  @NonNull
  public final PhoenixBottomCTA retryButton;

  @NonNull
  public final Guideline start;

  @NonNull
  public final Group step1Group;

  @NonNull
  public final Group step2Group;

  @NonNull
  public final Group step3Group;

  @NonNull
  public final Group step4Group;

  @NonNull
  public final ImageView successIcon;

  /**
   * Typed as plain View, so only View methods are available without a cast; the same holds for the
   * next two timeline fields.
   */
  @NonNull
  public final View timelineStep1To2;

  @NonNull
  public final View timelineStep2To3;

  @NonNull
  public final View timelineStep3To4;

  /**
   * Unlike the three other timeline fields this one has the PhoenixDottedLine type, so its own
   * methods are reachable directly.
   */
  @NonNull
  public final PhoenixDottedLine timelineStep3To5;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so bind is the only way in; it runs only after every lookup succeeded and stores each
   * argument as given. Many parameters share a type, such as the TextView, ImageView and Group
   * ones, so swapping two in the call from bind would still compile and quietly attach the wrong
   * view to a field.
   */
  private FragmentIdentificationLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView bodyTextView,
      @NonNull PhoenixBottomCTA classicContinue, @NonNull Guideline end, @NonNull Group errorGroup,
      @NonNull Group incompleteStepGroup, @NonNull MaterialToolbar matToolbar,
      @NonNull PhoenixFAB noTextCTA, @NonNull ProgressBar progressBar, @NonNull Group progressGroup,
      @NonNull TextView progressTextView, @NonNull ImageView recapIncompleteStepIcon,
      @NonNull TextView recapIncompleteStepSubtitle,
      @NonNull ImageView recapIncompleteStepSubtitleIcon,
      @NonNull TextView recapIncompleteStepText, @NonNull ImageView recapStep1Icon,
      @NonNull TextView recapStep1Text, @NonNull ImageView recapStep2Icon,
      @NonNull TextView recapStep2Text, @NonNull ImageView recapStep3Icon,
      @NonNull TextView recapStep3Text, @NonNull ImageView recapStep4Icon,
      @NonNull TextView recapStep4Text, @NonNull PhoenixBottomCTA retryButton,
      @NonNull Guideline start, @NonNull Group step1Group, @NonNull Group step2Group,
      @NonNull Group step3Group, @NonNull Group step4Group, @NonNull ImageView successIcon,
      @NonNull View timelineStep1To2, @NonNull View timelineStep2To3,
      @NonNull View timelineStep3To4, @NonNull PhoenixDottedLine timelineStep3To5,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bodyTextView = bodyTextView;
    this.classicContinue = classicContinue;
    this.end = end;
    this.errorGroup = errorGroup;
    this.incompleteStepGroup = incompleteStepGroup;
    this.matToolbar = matToolbar;
    this.noTextCTA = noTextCTA;
    this.progressBar = progressBar;
    this.progressGroup = progressGroup;
    this.progressTextView = progressTextView;
    this.recapIncompleteStepIcon = recapIncompleteStepIcon;
    this.recapIncompleteStepSubtitle = recapIncompleteStepSubtitle;
    this.recapIncompleteStepSubtitleIcon = recapIncompleteStepSubtitleIcon;
    this.recapIncompleteStepText = recapIncompleteStepText;
    this.recapStep1Icon = recapStep1Icon;
    this.recapStep1Text = recapStep1Text;
    this.recapStep2Icon = recapStep2Icon;
    this.recapStep2Text = recapStep2Text;
    this.recapStep3Icon = recapStep3Icon;
    this.recapStep3Text = recapStep3Text;
    this.recapStep4Icon = recapStep4Icon;
    this.recapStep4Text = recapStep4Text;
    this.retryButton = retryButton;
    this.start = start;
    this.step1Group = step1Group;
    this.step2Group = step2Group;
    this.step3Group = step3Group;
    this.step4Group = step4Group;
    this.successIcon = successIcon;
    this.timelineStep1To2 = timelineStep1To2;
    this.timelineStep2To3 = timelineStep2To3;
    this.timelineStep3To4 = timelineStep3To4;
    this.timelineStep3To5 = timelineStep3To5;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the ConstraintLayout that bind received; after inflate this is the freshly inflated
   * layout root, never the parent it may have been added to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing no parent and false; with no parent the inflater has no container to build
   * layout params from, so the root element's layout attributes are not applied until the view is
   * added somewhere.
   */
  @NonNull
  public static FragmentIdentificationLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdentificationLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params, with attachment fixed to false: with
    // true, inflate would return the parent instead of the new layout, and bind would then search
    // and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_identification_loading, parent, false);
    // Attaching by hand keeps the inflated root in hand for bind; a true flag with a null parent
    // throws at addView, so callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, for example one a fragment inflated itself. The
   * view must be the ConstraintLayout root, or the cast at the end throws ClassCastException after
   * all lookups have run.
   */
  @NonNull
  public static FragmentIdentificationLoadingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // The labeled block lets each failed lookup jump past the return to the error code below with
    // id still set. If, say, the first thirty-one views are found but timelineStep2To3 is not, id
    // holds R.id.timelineStep2To3 when the break lands and the last three lookups are skipped.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the children of rootView and below, not rootView itself, and
      // returns null when no view has the id. The result type is taken from the variable, so a
      // view with the right id but the wrong class fails with ClassCastException here rather than
      // reaching the null check.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bodyTextView;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.classicContinue;
      PhoenixBottomCTA classicContinue = ViewBindings.findChildViewById(rootView, id);
      if (classicContinue == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.errorGroup;
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.incompleteStepGroup;
      Group incompleteStepGroup = ViewBindings.findChildViewById(rootView, id);
      if (incompleteStepGroup == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.noTextCTA;
      PhoenixFAB noTextCTA = ViewBindings.findChildViewById(rootView, id);
      if (noTextCTA == null) {
        break missingId;
      }

      id = com.adyen.threeds2.R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressGroup;
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.progressTextView;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.recap_incomplete_step_icon;
      ImageView recapIncompleteStepIcon = ViewBindings.findChildViewById(rootView, id);
      if (recapIncompleteStepIcon == null) {
        break missingId;
      }

      id = R.id.recap_incomplete_step_subtitle;
      TextView recapIncompleteStepSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (recapIncompleteStepSubtitle == null) {
        break missingId;
      }

      id = R.id.recap_incomplete_step_subtitle_icon;
      ImageView recapIncompleteStepSubtitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (recapIncompleteStepSubtitleIcon == null) {
        break missingId;
      }

      id = R.id.recap_incomplete_step_text;
      TextView recapIncompleteStepText = ViewBindings.findChildViewById(rootView, id);
      if (recapIncompleteStepText == null) {
        break missingId;
      }

      id = R.id.recap_step1_icon;
      ImageView recapStep1Icon = ViewBindings.findChildViewById(rootView, id);
      if (recapStep1Icon == null) {
        break missingId;
      }

      id = R.id.recap_step1_text;
      TextView recapStep1Text = ViewBindings.findChildViewById(rootView, id);
      if (recapStep1Text == null) {
        break missingId;
      }

      id = R.id.recap_step2_icon;
      ImageView recapStep2Icon = ViewBindings.findChildViewById(rootView, id);
      if (recapStep2Icon == null) {
        break missingId;
      }

      id = R.id.recap_step2_text;
      TextView recapStep2Text = ViewBindings.findChildViewById(rootView, id);
      if (recapStep2Text == null) {
        break missingId;
      }

      id = R.id.recap_step3_icon;
      ImageView recapStep3Icon = ViewBindings.findChildViewById(rootView, id);
      if (recapStep3Icon == null) {
        break missingId;
      }

      id = R.id.recap_step3_text;
      TextView recapStep3Text = ViewBindings.findChildViewById(rootView, id);
      if (recapStep3Text == null) {
        break missingId;
      }

      id = R.id.recap_step4_icon;
      ImageView recapStep4Icon = ViewBindings.findChildViewById(rootView, id);
      if (recapStep4Icon == null) {
        break missingId;
      }

      id = R.id.recap_step4_text;
      TextView recapStep4Text = ViewBindings.findChildViewById(rootView, id);
      if (recapStep4Text == null) {
        break missingId;
      }

      id = R.id.retryButton;
      PhoenixBottomCTA retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.step1Group;
      Group step1Group = ViewBindings.findChildViewById(rootView, id);
      if (step1Group == null) {
        break missingId;
      }

      id = R.id.step2Group;
      Group step2Group = ViewBindings.findChildViewById(rootView, id);
      if (step2Group == null) {
        break missingId;
      }

      id = R.id.step3Group;
      Group step3Group = ViewBindings.findChildViewById(rootView, id);
      if (step3Group == null) {
        break missingId;
      }

      id = R.id.step4Group;
      Group step4Group = ViewBindings.findChildViewById(rootView, id);
      if (step4Group == null) {
        break missingId;
      }

      id = R.id.successIcon;
      ImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.timelineStep1To2;
      View timelineStep1To2 = ViewBindings.findChildViewById(rootView, id);
      if (timelineStep1To2 == null) {
        break missingId;
      }

      id = R.id.timelineStep2To3;
      View timelineStep2To3 = ViewBindings.findChildViewById(rootView, id);
      if (timelineStep2To3 == null) {
        break missingId;
      }

      id = R.id.timelineStep3To4;
      View timelineStep3To4 = ViewBindings.findChildViewById(rootView, id);
      if (timelineStep3To4 == null) {
        break missingId;
      }

      id = R.id.timelineStep3To5;
      PhoenixDottedLine timelineStep3To5 = ViewBindings.findChildViewById(rootView, id);
      if (timelineStep3To5 == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null, so every field of the new binding is set;
      // the argument order must line up with the constructor's parameters.
      return new FragmentIdentificationLoadingBinding((ConstraintLayout) rootView, appbar,
          bodyTextView, classicContinue, end, errorGroup, incompleteStepGroup, matToolbar, noTextCTA,
          progressBar, progressGroup, progressTextView, recapIncompleteStepIcon,
          recapIncompleteStepSubtitle, recapIncompleteStepSubtitleIcon, recapIncompleteStepText,
          recapStep1Icon, recapStep1Text, recapStep2Icon, recapStep2Text, recapStep3Icon,
          recapStep3Text, recapStep4Icon, recapStep4Text, retryButton, start, step1Group, step2Group,
          step3Group, step4Group, successIcon, timelineStep1To2, timelineStep2To3, timelineStep3To4,
          timelineStep3To5, titleTextView);
    }
    // Turns the failing id into its resource name in package:type/entry form, so the message names
    // the view, e.g. one ending in id/timelineStep2To3 for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever gets a binding with a null field, which keeps the
    // non-null annotations on the fields true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
