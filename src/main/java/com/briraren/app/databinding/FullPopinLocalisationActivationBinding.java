/*
 * Wraps one layout resource in a typed holder. inflate builds the view tree from
 * R.layout.full_popin_localisation_activation and passes its root to bind. bind looks up eleven
 * child views by id and hands them to the private constructor, which stores them as final public
 * fields. Both inflate overloads end in bind, and bind is the only caller of the constructor. Any
 * instance has therefore had every child found, and a tree lacking one of them makes bind throw
 * instead of returning.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FullPopinLocalisationActivationBinding implements ViewBinding {
  /**
   * The root passed to bind, typed as ConstraintLayout because bind casts it before construction;
   * callers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final View bottomBackground;

  @NonNull
  public final PhoenixBottomCTA continueButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline end;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Chip moreInfoChip;

  @NonNull
  public final ImageView pin;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView title;

  /**
   * Private, so an instance can only come from bind, which passes in views it has already checked
   * for null.
   */
  private FullPopinLocalisationActivationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull View bottomBackground,
      @NonNull PhoenixBottomCTA continueButton, @NonNull TextView description,
      @NonNull Guideline end, @NonNull MaterialToolbar matToolbar, @NonNull Chip moreInfoChip,
      @NonNull ImageView pin, @NonNull ScrollView scrollview, @NonNull Guideline start,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomBackground = bottomBackground;
    this.continueButton = continueButton;
    this.description = description;
    this.end = end;
    this.matToolbar = matToolbar;
    this.moreInfoChip = moreInfoChip;
    this.pin = pin;
    this.scrollview = scrollview;
    this.start = start;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullPopinLocalisationActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a parent and is not
    // attached to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullPopinLocalisationActivationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The parent then only supplies layout
    // parameters, and inflate returns the layout's own root rather than the parent. Attaching is
    // done by hand on the next line.
    View root = inflater.inflate(R.layout.full_popin_localisation_activation, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed order and stops at the first one with no view, so the error names only
   * the earliest missing view. For example, if both pin and title are absent, the message cites
   * the pin id.
   */
  @NonNull
  public static FullPopinLocalisationActivationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, keeping its id for the error below.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottom_background;
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.continue_button;
      PhoenixBottomCTA continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.more_info_chip;
      Chip moreInfoChip = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoChip == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast comes only after every lookup has succeeded, so a root that is not a
      // ConstraintLayout fails here with ClassCastException, not with the missing-view error.
      return new FullPopinLocalisationActivationBinding((ConstraintLayout) rootView, appbar,
          bottomBackground, continueButton, description, end, matToolbar, moreInfoChip, pin,
          scrollview, start, title);
    }
    // Converts the numeric id kept from the failed lookup into its resource name, so the message
    // shows a name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
