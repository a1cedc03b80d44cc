/*
 * Wraps the layout R.layout.full_popin_localisation_authorization_android12 in a typed holder of
 * fifteen child views. Besides the app bar, toolbar, guidelines, texts, chip, pin image and bottom
 * views, it holds denyDescription and three tips views. inflate builds the tree and passes its
 * root to bind. bind finds each child by id and gives them all to the private constructor, which
 * stores them in final public fields. Because bind is the only caller of that constructor, an
 * instance exists only after every child has been found. A missing child makes bind throw instead.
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

public final class FullPopinLocalisationAuthorizationAndroid12Binding implements ViewBinding {
  /**
   * The root passed to bind. It is cast to ConstraintLayout there, so this layout must have a
   * ConstraintLayout at its top; getRoot returns it.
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
  public final TextView denyDescription;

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
  public final TextView tipsDescription;

  @NonNull
  public final ImageView tipsImage;

  @NonNull
  public final TextView tipsImageDescription;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to build an instance. Its fifteen view arguments are in the
   * same order as the lookups in bind.
   */
  private FullPopinLocalisationAuthorizationAndroid12Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull View bottomBackground,
      @NonNull PhoenixBottomCTA continueButton, @NonNull TextView denyDescription,
      @NonNull TextView description, @NonNull Guideline end, @NonNull MaterialToolbar matToolbar,
      @NonNull Chip moreInfoChip, @NonNull ImageView pin, @NonNull ScrollView scrollview,
      @NonNull Guideline start, @NonNull TextView tipsDescription, @NonNull ImageView tipsImage,
      @NonNull TextView tipsImageDescription, @NonNull TextView title) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomBackground = bottomBackground;
    this.continueButton = continueButton;
    this.denyDescription = denyDescription;
    this.description = description;
    this.end = end;
    this.matToolbar = matToolbar;
    this.moreInfoChip = moreInfoChip;
    this.pin = pin;
    this.scrollview = scrollview;
    this.start = start;
    this.tipsDescription = tipsDescription;
    this.tipsImage = tipsImage;
    this.tipsImageDescription = tipsImageDescription;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullPopinLocalisationAuthorizationAndroid12Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root keeps no layout parameters from a parent;
    // callers have to add it to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullPopinLocalisationAuthorizationAndroid12Binding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root, not the parent. The
    // parent is only used to build layout parameters, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.full_popin_localisation_authorization_android12, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, so no binding
      // is returned.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches for the views one at a time in a fixed order and gives up at the first missing one.
   * Only that id appears in the error, even if later views are also absent.
   */
  @NonNull
  public static FullPopinLocalisationAuthorizationAndroid12Binding bind(@NonNull View rootView) {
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

      id = R.id.deny_description;
      TextView denyDescription = ViewBindings.findChildViewById(rootView, id);
      if (denyDescription == null) {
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

      // The three tips views are required like every other child, so a layout without any one of
      // them makes bind throw.
      id = R.id.tips_description;
      TextView tipsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tipsDescription == null) {
        break missingId;
      }

      id = R.id.tips_image;
      ImageView tipsImage = ViewBindings.findChildViewById(rootView, id);
      if (tipsImage == null) {
        break missingId;
      }

      id = R.id.tips_image_description;
      TextView tipsImageDescription = ViewBindings.findChildViewById(rootView, id);
      if (tipsImageDescription == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast can still fail with
      // ClassCastException if the root is not a ConstraintLayout.
      return new FullPopinLocalisationAuthorizationAndroid12Binding((ConstraintLayout) rootView,
          appbar, bottomBackground, continueButton, denyDescription, description, end, matToolbar,
          moreInfoChip, pin, scrollview, start, tipsDescription, tipsImage, tipsImageDescription,
          title);
    }
    // Resolves the id left by the failed lookup into its resource name, so the error message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returning null, so callers never get a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
