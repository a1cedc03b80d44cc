/*
 * Binds the nine required views of full_popin_damages_checkin to final fields on an object rooted
 * in a ConstraintLayout. Inflation goes through either inflate overload into bind. bind does the
 * id lookups, failing fast on the first absent view, and then the private constructor stores the
 * views it found. After construction the fields never change, so one instance stays tied to one
 * view tree.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FullPopinDamagesCheckinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixBottomCTA continueButton;

  @NonNull
  public final Guideline end;

  @NonNull
  public final TextView parkingSubtitle;

  @NonNull
  public final TextView parkingTitle;

  @NonNull
  public final ImageView picto;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, passing views it has already checked against null.
   */
  private FullPopinDamagesCheckinBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixBottomCTA continueButton, @NonNull Guideline end,
      @NonNull TextView parkingSubtitle, @NonNull TextView parkingTitle, @NonNull ImageView picto,
      @NonNull ScrollView scrollView, @NonNull Guideline start, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.end = end;
    this.parkingSubtitle = parkingSubtitle;
    this.parkingTitle = parkingTitle;
    this.picto = picto;
    this.scrollView = scrollView;
    this.start = start;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullPopinDamagesCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullPopinDamagesCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, if given, only supplies layout params, and addView
    // below attaches the root when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.full_popin_damages_checkin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment has already happened at this point, so bind works on the final tree either way.
    return bind(root);
  }

  @NonNull
  public static FullPopinDamagesCheckinBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the lookup and is reported.
    int id;
    // Each break leaves this block with id set to the lookup that failed, and the code after the
    // block reports that id.
    missingId: {
      id = R.id.continue_button;
      PhoenixBottomCTA continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      // The ids here are camelCase while continue_button is snake_case, so each lookup must match
      // the exact name used in the layout file.
      id = R.id.parkingSubtitle;
      TextView parkingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (parkingSubtitle == null) {
        break missingId;
      }

      id = R.id.parkingTitle;
      TextView parkingTitle = ViewBindings.findChildViewById(rootView, id);
      if (parkingTitle == null) {
        break missingId;
      }

      id = R.id.picto;
      ImageView picto = ViewBindings.findChildViewById(rootView, id);
      if (picto == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only once all nine children are found.
      return new FullPopinDamagesCheckinBinding((ConstraintLayout) rootView, continueButton, end,
          parkingSubtitle, parkingTitle, picto, scrollView, start, subtitle, title);
    }
    // For instance, a tree with every view except picto leaves id equal to R.id.picto, and the
    // exception message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
