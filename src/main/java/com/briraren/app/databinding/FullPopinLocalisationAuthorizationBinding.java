/*
 * Wraps the layout R.layout.full_popin_localisation_authorization in a typed holder of twelve
 * child views, including denyDescription alongside the title and description texts. inflate
 * creates the view tree and passes its root to bind. bind looks up each child by id, in a fixed
 * order, and passes the results to the private constructor, which keeps them in final public
 * fields. No other code shown creates an instance, so every instance has had all twelve views
 * found; otherwise bind throws and nothing is returned.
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

public final class FullPopinLocalisationAuthorizationBinding implements ViewBinding {
  /**
   * The root given to bind, cast there to ConstraintLayout and returned unchanged by getRoot.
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
  public final TextView title;

  /**
   * Private and called only from bind, so every argument has already been checked for null.
   */
  private FullPopinLocalisationAuthorizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull View bottomBackground,
      @NonNull PhoenixBottomCTA continueButton, @NonNull TextView denyDescription,
      @NonNull TextView description, @NonNull Guideline end, @NonNull MaterialToolbar matToolbar,
      @NonNull Chip moreInfoChip, @NonNull ImageView pin, @NonNull ScrollView scrollview,
      @NonNull Guideline start, @NonNull TextView title) {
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
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullPopinLocalisationAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller is responsible for placing the
    // returned root in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullPopinLocalisationAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root; passing
    // true would make inflate return the parent instead. The parent still provides layout
    // parameters when it is not null.
    View root = inflater.inflate(R.layout.full_popin_localisation_authorization, parent, false);
    if (attachToParent) {
      // Adding the view happens before bind, so if bind then throws, the partly usable view is
      // already in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the twelve ids in sequence and breaks out at the first missing one. If
   * deny_description and title are both absent, only deny_description is reported, because it is
   * checked first.
   */
  @NonNull
  public static FullPopinLocalisationAuthorizationBinding bind(@NonNull View rootView) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only after all lookups succeeded. A root of another type fails the cast with
      // ClassCastException, not with the missing-view message.
      return new FullPopinLocalisationAuthorizationBinding((ConstraintLayout) rootView, appbar,
          bottomBackground, continueButton, denyDescription, description, end, matToolbar,
          moreInfoChip, pin, scrollview, start, title);
    }
    // Looks up the resource name for the failed id so the message names the view rather than
    // giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
