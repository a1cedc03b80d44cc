/*
 * Binds the views of the selfie-before-check-in popin layout to typed final fields. inflate builds
 * R.layout.full_popin_selfie_before_check_in, adds it to a parent only when asked, and passes the
 * root to bind. bind can also be called directly on an existing view that holds this layout. It
 * looks up six child ids in order and either fills every field or throws, naming the first id it
 * could not find.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.R;
import com.briraren.app.ui.view.PhoenixBottomCTA;

public final class FullPopinSelfieBeforeCheckInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixBottomCTA continueButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView securitySelfieSubtitle;

  @NonNull
  public final TextView securitySelfieTitle;

  @NonNull
  public final Guideline startGuideline;

  private FullPopinSelfieBeforeCheckInBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixBottomCTA continueButton, @NonNull Guideline endGuideline,
      @NonNull ImageView infoIcon, @NonNull TextView securitySelfieSubtitle,
      @NonNull TextView securitySelfieTitle, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.endGuideline = endGuideline;
    this.infoIcon = infoIcon;
    this.securitySelfieSubtitle = securitySelfieSubtitle;
    this.securitySelfieTitle = securitySelfieTitle;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Always the object given to bind; no new view is created.
    return rootView;
  }

  @NonNull
  public static FullPopinSelfieBeforeCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root whose layout params come only from the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullPopinSelfieBeforeCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed, the parent only supplies layout params; attachment happens in the
    // next step, and attachToParent true with a null parent throws at parent.addView.
    View root = inflater.inflate(R.layout.full_popin_selfie_before_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullPopinSelfieBeforeCheckInBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id is reassigned before each lookup so a break leaves it holding the missing view's id; the
    // checks run continue_button, end_guideline, info_icon, security_selfie_subtitle,
    // security_selfie_title, start_guideline, and only the first missing one is reported.
    missingId: {
      id = R.id.continue_button;
      PhoenixBottomCTA continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.security_selfie_subtitle;
      TextView securitySelfieSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (securitySelfieSubtitle == null) {
        break missingId;
      }

      id = R.id.security_selfie_title;
      TextView securitySelfieTitle = ViewBindings.findChildViewById(rootView, id);
      if (securitySelfieTitle == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The root cast comes after all six children were found, so a root of the wrong class throws
      // ClassCastException rather than the missing-view error.
      return new FullPopinSelfieBeforeCheckInBinding((ConstraintLayout) rootView, continueButton,
          endGuideline, infoIcon, securitySelfieSubtitle, securitySelfieTitle, startGuideline);
    }
    // Example: with info_icon absent, the first two lookups pass, the third breaks out, and the
    // message is Missing required view with ID: followed by a name ending in :id/info_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
