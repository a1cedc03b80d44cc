/*
 * Binds the fragment_how_to_charge_car layout to typed view references. inflate loads the layout
 * and hands its root to bind. bind looks up each required child by id in a fixed order. It then
 * either builds an instance holding all of them or throws a NullPointerException naming the first
 * id it could not find. The instance only holds final references; callers read the public fields
 * and getRoot, which returns the root that bind cast to ConstraintLayout.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.virtuo.customer.R;

/**
 * This is the binding of the fragment_how_to_charge_car layout
 */
public final class FragmentHowToChargeCarBinding implements ViewBinding {
  /**
   * Root of the inflated layout, readable only through getRoot; bind casts the view it receives to
   * ConstraintLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final LinearLayout instructionsList;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup returned a
   * non-null view.
   */
  private FragmentHowToChargeCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull Guideline endGuideline, @NonNull ImageView imageHeader,
      @NonNull LinearLayout instructionsList, @NonNull MaterialToolbar matToolbar,
      @NonNull Guideline startGuideline, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.endGuideline = endGuideline;
    this.imageHeader = imageHeader;
    this.instructionsList = instructionsList;
    this.matToolbar = matToolbar;
    this.startGuideline = startGuideline;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached; the
   * caller must add getRoot somewhere itself.
   */
  @NonNull
  public static FragmentHowToChargeCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHowToChargeCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for parent
    // while leaving attachment to the explicit addView below; when attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_how_to_charge_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHowToChargeCarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before searching, so breaking out of this labeled block leaves id
    // holding the first view that was not found; with both imageHeader and title absent, the error
    // names imageHeader because it is looked up first.
    missingId: {
      id = R.id.background;
      // findChildViewById searches the children of rootView and returns null when none has this
      // id, which sends control to the error path.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.instructionsList;
      LinearLayout instructionsList = ViewBindings.findChildViewById(rootView, id);
      if (instructionsList == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentHowToChargeCarBinding((ConstraintLayout) rootView, background, endGuideline,
          imageHeader, instructionsList, matToolbar, startGuideline, subtitle, title);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message; this line is reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
