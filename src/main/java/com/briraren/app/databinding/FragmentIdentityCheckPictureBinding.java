/*
 * Gives typed access to the views of the fragment_identity_check_picture layout, whose root is a
 * ConstraintLayout. Either inflate overload creates the tree and delegates to bind. bind resolves
 * nine children by id and stops with an exception at the first one missing; otherwise it wraps
 * them and the root in an immutable binding.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.imageview.ShapeableImageView;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

/**
 * Silences unused-member warnings for this class; it has no effect at run time.
 */
@SuppressWarnings("unused")
public final class FragmentIdentityCheckPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView checkPicture;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  /**
   * A Guideline is a view in the tree, so both guidelines are required children, checked like any
   * other even though they draw nothing.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Chip retakePicture;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind after every argument has been found, so each public field is set exactly
   * once and is never null.
   */
  private FragmentIdentityCheckPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView checkPicture, @NonNull PhoenixBottomCTA confirmButton,
      @NonNull Guideline endGuideline, @NonNull MaterialToolbar matToolbar,
      @NonNull Chip retakePicture, @NonNull ScrollView scrollView, @NonNull Guideline startGuideline,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkPicture = checkPicture;
    this.confirmButton = confirmButton;
    this.endGuideline = endGuideline;
    this.matToolbar = matToolbar;
    this.retakePicture = retakePicture;
    this.scrollView = scrollView;
    this.startGuideline = startGuideline;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdentityCheckPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root has no parent and no layout params
    // from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdentityCheckPictureBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate hands back the layout's own root, which is the view bind expects
    // to search; a given parent only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_identity_check_picture, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdentityCheckPictureBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Every step writes id before searching, so at any break id names exactly the child that was
    // not found.
    missingId: {
      id = R.id.checkPicture;
      ShapeableImageView checkPicture = ViewBindings.findChildViewById(rootView, id);
      if (checkPicture == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.retake_picture;
      Chip retakePicture = ViewBindings.findChildViewById(rootView, id);
      if (retakePicture == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // Example: with subtitle and title both absent, the block breaks here with id set to
      // R.id.subtitle, and title is never looked up, so only subtitle is named in the error.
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

      // The root itself is only cast, never searched for; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentIdentityCheckPictureBinding((ConstraintLayout) rootView, checkPicture,
          confirmButton, endGuideline, matToolbar, retakePicture, scrollView, startGuideline,
          subtitle, title);
    }
    // Resolves the failed id to its full resource name, so the message shows the name from the
    // layout rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
