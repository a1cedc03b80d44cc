/*
 * Inflates the mechanical-key check-in layout, which has a ConstraintLayout as its root, and binds
 * thirteen required child views. These include four description text lines, three line icons and
 * two Guideline helpers. Both inflate overloads end in bind, which looks up the ids one by one in
 * a fixed order. bind throws on the first missing view, so every field of a constructed instance
 * is non-null. The Guidelines are checked just like visible views, so removing either one from the
 * layout makes bind fail.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.briraren.app.R;
import com.briraren.app.ui.view.PhoenixFAB;

public final class FragmentMechanicalKeyCheckInBinding implements ViewBinding {
  /**
   * Root view passed to bind and cast to ConstraintLayout; getRoot hands back this exact object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView cardIcon;

  @NonNull
  public final PhoenixFAB confirm;

  @NonNull
  public final TextView descriptionLine1;

  @NonNull
  public final TextView descriptionLine2;

  @NonNull
  public final TextView descriptionLine3;

  @NonNull
  public final TextView descriptionLine4;

  /**
   * A Guideline, but it is required like every other field; a layout without end_guideline cannot
   * be bound.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView gloveboxWithKey;

  @NonNull
  public final ImageView iconLine1;

  @NonNull
  public final ImageView iconLine2;

  @NonNull
  public final ImageView iconLine3;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only way to get an instance is through bind, after all thirteen lookups have
   * returned views.
   */
  private FragmentMechanicalKeyCheckInBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView cardIcon, @NonNull PhoenixFAB confirm,
      @NonNull TextView descriptionLine1, @NonNull TextView descriptionLine2,
      @NonNull TextView descriptionLine3, @NonNull TextView descriptionLine4,
      @NonNull Guideline endGuideline, @NonNull ImageView gloveboxWithKey,
      @NonNull ImageView iconLine1, @NonNull ImageView iconLine2, @NonNull ImageView iconLine3,
      @NonNull Guideline startGuideline, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.confirm = confirm;
    this.descriptionLine1 = descriptionLine1;
    this.descriptionLine2 = descriptionLine2;
    this.descriptionLine3 = descriptionLine3;
    this.descriptionLine4 = descriptionLine4;
    this.endGuideline = endGuideline;
    this.gloveboxWithKey = gloveboxWithKey;
    this.iconLine1 = iconLine1;
    this.iconLine2 = iconLine2;
    this.iconLine3 = iconLine3;
    this.startGuideline = startGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMechanicalKeyCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left detached and gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMechanicalKeyCheckInBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root manually below, while still letting the
    // parent supply layout params. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mechanical_key_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMechanicalKeyCheckInBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in the order written, and the first null one breaks out. For example, if both
    // description_line_2 and icon_line_1 are missing, the error names description_line_2, because
    // it is checked earlier.
    missingId: {
      id = R.id.card_icon;
      ShapeableImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.confirm;
      PhoenixFAB confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.description_line_1;
      TextView descriptionLine1 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLine1 == null) {
        break missingId;
      }

      id = R.id.description_line_2;
      TextView descriptionLine2 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLine2 == null) {
        break missingId;
      }

      id = R.id.description_line_3;
      TextView descriptionLine3 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLine3 == null) {
        break missingId;
      }

      id = R.id.description_line_4;
      TextView descriptionLine4 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLine4 == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      // Guidelines are found through the same id lookup as any other view, so each Guideline needs
      // its id in the layout for bind to succeed.
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.glovebox_with_key;
      ImageView gloveboxWithKey = ViewBindings.findChildViewById(rootView, id);
      if (gloveboxWithKey == null) {
        break missingId;
      }

      id = R.id.icon_line_1;
      ImageView iconLine1 = ViewBindings.findChildViewById(rootView, id);
      if (iconLine1 == null) {
        break missingId;
      }

      id = R.id.icon_line_2;
      ImageView iconLine2 = ViewBindings.findChildViewById(rootView, id);
      if (iconLine2 == null) {
        break missingId;
      }

      id = R.id.icon_line_3;
      ImageView iconLine3 = ViewBindings.findChildViewById(rootView, id);
      if (iconLine3 == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; a different root throws
      // ClassCastException once all thirteen lookups have passed.
      return new FragmentMechanicalKeyCheckInBinding((ConstraintLayout) rootView, cardIcon, confirm,
          descriptionLine1, descriptionLine2, descriptionLine3, descriptionLine4, endGuideline,
          gloveboxWithKey, iconLine1, iconLine2, iconLine3, startGuideline, title);
    }
    // Runs only after a break. id still holds the view that failed, and getResourceName turns it
    // into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
