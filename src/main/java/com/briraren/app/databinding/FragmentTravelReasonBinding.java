/*
 * Binds the fragment_travel_reason layout: inflate builds the view tree, and bind looks up six
 * named children by id. bind then wraps them, together with the ConstraintLayout root, in an
 * immutable holder whose public fields the caller reads directly. Lookups run in a fixed order,
 * and the first missing view aborts with a NullPointerException naming its resource id, so a
 * constructed instance always has every field set.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.PhoenixFAB;
import com.briraren.app.ui.view.PopinEditText;
import com.briraren.app.ui.view.VirtuoAppBar;
import com.virtuo.customer.R;

public final class FragmentTravelReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VirtuoAppBar appBarLayout;

  @NonNull
  public final PhoenixFAB confirmButton;

  /**
   * Guidelines are views in the tree, so bind looks them up and requires them just like the
   * visible widgets; a layout without both of them fails to bind.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final PopinEditText note;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind can create an instance, after all six lookups have succeeded. The two
   * Guideline parameters share a type, so their order must match the call in bind.
   */
  private FragmentTravelReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull VirtuoAppBar appBarLayout, @NonNull PhoenixFAB confirmButton,
      @NonNull Guideline endGuideline, @NonNull PopinEditText note,
      @NonNull Guideline startGuideline, @NonNull TextView title) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.confirmButton = confirmButton;
    this.endGuideline = endGuideline;
    this.note = note;
    this.startGuideline = startGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTravelReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTravelReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root, not parent. With
    // attachToParent true and a null parent, the addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_travel_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTravelReasonBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here with id still naming the view being sought. For example,
    // a missing note leaves id at R.id.note, and the thrown message reports that resource name.
    missingId: {
      id = R.id.appBarLayout;
      VirtuoAppBar appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = com.leanplum.fcm.R.id.confirm_button;
      PhoenixFAB confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.note;
      PopinEditText note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentTravelReasonBinding((ConstraintLayout) rootView, appBarLayout,
          confirmButton, endGuideline, note, startGuideline, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
