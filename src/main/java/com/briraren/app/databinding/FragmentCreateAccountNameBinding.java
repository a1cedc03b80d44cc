/*
 * Holds typed references to the views of the name-entry step of account creation: two text inputs
 * with their layouts, the toolbar, a progress indicator and a confirm button. inflate builds the
 * tree from the layout resource and passes its root to bind, which can also be called directly.
 * bind resolves each required child by id in a fixed order, throws naming the first one absent,
 * and otherwise hands all of them to the private constructor.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

/**
 * Instances are fixed holders: the final fields are filled once by the constructor, and nothing
 * else in the class changes them.
 */
public final class FragmentCreateAccountNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final TextInputEditText firstNameEdittext;

  @NonNull
  public final TextInputLayout firstNameInputLayout;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextInputEditText nameEdittext;

  @NonNull
  public final TextInputLayout nameInputLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressTextview;

  @NonNull
  public final Space space;

  @NonNull
  public final MaterialCardView topContainer;

  /**
   * Reachable only through bind, which guarantees every argument was found before this runs.
   */
  private FragmentCreateAccountNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull PhoenixBottomCTA confirmButton,
      @NonNull TextInputEditText firstNameEdittext, @NonNull TextInputLayout firstNameInputLayout,
      @NonNull MaterialToolbar matToolbar, @NonNull TextInputEditText nameEdittext,
      @NonNull TextInputLayout nameInputLayout, @NonNull ProgressBar progress,
      @NonNull TextView progressTextview, @NonNull Space space,
      @NonNull MaterialCardView topContainer) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.confirmButton = confirmButton;
    this.firstNameEdittext = firstNameEdittext;
    this.firstNameInputLayout = firstNameInputLayout;
    this.matToolbar = matToolbar;
    this.nameEdittext = nameEdittext;
    this.nameInputLayout = nameInputLayout;
    this.progress = progress;
    this.progressTextview = progressTextview;
    this.space = space;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountNameBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout parameters for the root, while
    // attachToParent is honoured by the explicit addView below; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_create_account_name, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind then throws, the unbound view stays in the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Reaching the end of this block means every lookup succeeded; a failed one jumps past the
    // return, with id naming the view not found.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // This id is taken from a different R class than its neighbours; the lookup is unchanged,
      // and the error text reports the name of whatever resource it resolves to.
      id = com.leanplum.fcm.R.id.confirm_button;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.first_name_edittext;
      TextInputEditText firstNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEdittext == null) {
        break missingId;
      }

      id = R.id.first_name_input_layout;
      TextInputLayout firstNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInputLayout == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.name_edittext;
      TextInputEditText nameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (nameEdittext == null) {
        break missingId;
      }

      id = R.id.name_input_layout;
      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_textview;
      TextView progressTextview = ViewBindings.findChildViewById(rootView, id);
      if (progressTextview == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.top_container;
      MaterialCardView topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // The cast happens last, so a root that is not a ConstraintLayout raises a
      // ClassCastException only when every child was found.
      return new FragmentCreateAccountNameBinding((ConstraintLayout) rootView, appbar, confirmButton,
          firstNameEdittext, firstNameInputLayout, matToolbar, nameEdittext, nameInputLayout,
          progress, progressTextview, space, topContainer);
    }
    // Converts the recorded numeric id into its resource name, such as package:id/name_edittext
    // when nameEdittext is absent, and that name then goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
