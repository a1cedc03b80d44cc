/*
 * Binds an inflated layout made of a TextView, a custom text-input view, a PhoenixFAB, a toolbar
 * and two guidelines. Both inflate methods feed the new root to bind, which checks the six
 * children in order and either returns a fully populated instance or throws, naming the first
 * child it could not find.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixFAB;
import com.briraren.app.ui.view.VirtuoEditText;
import com.leanplum.fcm.R;

public final class FragmentSyveFenNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixFAB confirmButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final VirtuoEditText note;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after all six lookups return non-null views.
   */
  private FragmentSyveFenNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixFAB confirmButton, @NonNull Guideline endGuideline,
      @NonNull MaterialToolbar matToolbar, @NonNull VirtuoEditText note,
      @NonNull Guideline startGuideline, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.endGuideline = endGuideline;
    this.matToolbar = matToolbar;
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
  public static FragmentSyveFenNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyveFenNoteBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; a given parent still
    // shapes the root's layout params.
    View root = inflater.inflate(com.virtuo.customer.R.layout.fragment_end_rental_note, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyveFenNoteBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out to report its ID.
    int id;
    // id is set before each lookup, so on a break it still names the failing view; if only the
    // note field is missing, confirmButton, endGuideline and matToolbar are found first and the
    // message names the note ID.
    missingId: {
      id = R.id.confirm_button;
      PhoenixFAB confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.note;
      VirtuoEditText note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new FragmentSyveFenNoteBinding((ConstraintLayout) rootView, confirmButton,
          endGuideline, matToolbar, note, startGuideline, title);
    }
    // Resolves the ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
