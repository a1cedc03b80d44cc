/*
 * Wraps the full_popin_end_rental_belongings layout in an object whose final fields point at its
 * fourteen required views, with a ConstraintLayout as root. inflate creates the tree and passes it
 * to bind. bind checks each id in sequence and either builds the instance through the private
 * constructor or throws a NullPointerException naming the first missing id. The layout resource
 * inflated here does not share the class's name, so inflate must keep pointing at
 * full_popin_end_rental_belongings.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.PhoenixFAB;
import com.virtuo.customer.R;

public final class FullPopinSyveFenBelongingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final TextView body;

  @NonNull
  public final PhoenixFAB confirmButton;

  @NonNull
  public final Guideline endGuideline;

  /**
   * A ConstraintLayout Flow helper that positions the views it references; those references are
   * set in the layout, not in this class.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final TextView forgottenClothes;

  @NonNull
  public final TextView forgottenGlasses;

  @NonNull
  public final TextView forgottenKey;

  @NonNull
  public final TextView forgottenWallet;

  @NonNull
  public final TextView frequentSectionTitle;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final View separator;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView title;

  /**
   * Every argument arrives from bind after its null check, so none of the fields is ever null.
   */
  private FullPopinSyveFenBelongingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull TextView body, @NonNull PhoenixFAB confirmButton,
      @NonNull Guideline endGuideline, @NonNull Flow flow, @NonNull TextView forgottenClothes,
      @NonNull TextView forgottenGlasses, @NonNull TextView forgottenKey,
      @NonNull TextView forgottenWallet, @NonNull TextView frequentSectionTitle,
      @NonNull ImageView imageHeader, @NonNull View separator, @NonNull Guideline startGuideline,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.body = body;
    this.confirmButton = confirmButton;
    this.endGuideline = endGuideline;
    this.flow = flow;
    this.forgottenClothes = forgottenClothes;
    this.forgottenGlasses = forgottenGlasses;
    this.forgottenKey = forgottenKey;
    this.forgottenWallet = forgottenWallet;
    this.frequentSectionTitle = frequentSectionTitle;
    this.imageHeader = imageHeader;
    this.separator = separator;
    this.startGuideline = startGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullPopinSyveFenBelongingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created without a parent and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullPopinSyveFenBelongingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; when attachToParent is true the view is added to parent
    // afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.full_popin_end_rental_belongings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FullPopinSyveFenBelongingsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the lookup and is reported.
    int id;
    // A break from any check below skips the return and falls through to the error code, with id
    // set to the failing lookup.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      PhoenixFAB confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.flow;
      // findChildViewById resolves the id among the views below rootView and returns the view
      // typed as the declared variable; a view of another class at this id fails with
      // ClassCastException.
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.forgottenClothes;
      TextView forgottenClothes = ViewBindings.findChildViewById(rootView, id);
      if (forgottenClothes == null) {
        break missingId;
      }

      id = R.id.forgottenGlasses;
      TextView forgottenGlasses = ViewBindings.findChildViewById(rootView, id);
      if (forgottenGlasses == null) {
        break missingId;
      }

      id = R.id.forgottenKey;
      TextView forgottenKey = ViewBindings.findChildViewById(rootView, id);
      if (forgottenKey == null) {
        break missingId;
      }

      id = R.id.forgottenWallet;
      TextView forgottenWallet = ViewBindings.findChildViewById(rootView, id);
      if (forgottenWallet == null) {
        break missingId;
      }

      id = R.id.frequentSectionTitle;
      TextView frequentSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (frequentSectionTitle == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, which holds only if the layout's root element is
      // one.
      return new FullPopinSyveFenBelongingsBinding((ConstraintLayout) rootView, background, body,
          confirmButton, endGuideline, flow, forgottenClothes, forgottenGlasses, forgottenKey,
          forgottenWallet, frequentSectionTitle, imageHeader, separator, startGuideline, title);
    }
    // Example: if only forgottenKey is absent, the seven earlier lookups succeed, id ends as
    // R.id.forgottenKey, and the message ends with id/forgottenKey.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
