/*
 * Holds typed references to the views of the fragment_profile_picture layout so that callers reach
 * them without repeated lookups. A caller gets an instance by inflating the layout through either
 * inflate overload, or by passing an already inflated root to bind. Both paths end in bind, which
 * resolves seven child views by id and fails fast if any is absent. Once built, the instance does
 * not change: every field is final and is set once in the private constructor.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.RoundImageView;
import com.virtuo.customer.R;

public final class FragmentProfilePictureBinding implements ViewBinding {

  /**
   * Returned by getRoot. bind casts the passed view to ConstraintLayout, so a root of any other
   * type fails with ClassCastException before this field is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView fromCamera;

  @NonNull
  public final TextView fromLibrary;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView titleTextview;

  /**
   * Typed as the custom RoundImageView, so the view carrying this id in the layout must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundImageView userPictureImageview;

  private FragmentProfilePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView delete, @NonNull TextView fromCamera, @NonNull TextView fromLibrary,
      @NonNull MaterialToolbar matToolbar, @NonNull Space space, @NonNull TextView titleTextview,
      @NonNull RoundImageView userPictureImageview) {
    this.rootView = rootView;
    this.delete = delete;
    this.fromCamera = fromCamera;
    this.fromLibrary = fromLibrary;
    this.matToolbar = matToolbar;
    this.space = space;
    this.titleTextview = titleTextview;
    this.userPictureImageview = userPictureImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfilePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into LayoutParams, so the
    // caller must give it params when it adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfilePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams generated by that container. Attach is
    // always false so that inflate returns the layout root itself rather than the parent, and
    // attaching is done explicitly below. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_profile_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfilePictureBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so breaking out of this block leaves id naming the
    // first view found missing. Lookups run in field order: a layout lacking both from_camera and
    // space reports from_camera.
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.from_camera;
      TextView fromCamera = ViewBindings.findChildViewById(rootView, id);
      if (fromCamera == null) {
        break missingId;
      }

      id = R.id.from_library;
      TextView fromLibrary = ViewBindings.findChildViewById(rootView, id);
      if (fromLibrary == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.user_picture_imageview;
      RoundImageView userPictureImageview = ViewBindings.findChildViewById(rootView, id);
      if (userPictureImageview == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new FragmentProfilePictureBinding((ConstraintLayout) rootView, delete, fromCamera,
          fromLibrary, matToolbar, space, titleTextview, userPictureImageview);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
