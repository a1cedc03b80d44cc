/*
 * Gives typed access to the seven child views of the fragment_accident layout under its
 * CoordinatorLayout root. inflate builds the layout and passes the root to bind, which looks up
 * each child by ID and returns a binding only when all of them are present, throwing otherwise.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentAccidentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Looked up through R.id.fragment_container; bind requires the view with that ID to be a
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressTextview;

  @NonNull
  public final PhoenixBottomCTA stepButton;

  @NonNull
  public final TextView title;

  /**
   * Private; bind calls it only once all seven views have been found, so every field is non-null.
   */
  private FragmentAccidentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull FrameLayout fragmentContainer,
      @NonNull MaterialToolbar matToolbar, @NonNull ProgressBar progress,
      @NonNull TextView progressTextview, @NonNull PhoenixBottomCTA stepButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.fragmentContainer = fragmentContainer;
    this.matToolbar = matToolbar;
    this.progress = progress;
    this.progressTextview = progressTextview;
    this.stepButton = stepButton;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccidentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccidentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root for bind; addView attaches it
    // when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_accident, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccidentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // id is set before each lookup. If stepButton is the first absent view, the break leaves id
    // equal to R.id.step_button, the message below names it, and title is never checked.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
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

      id = R.id.step_button;
      PhoenixBottomCTA stepButton = ViewBindings.findChildViewById(rootView, id);
      if (stepButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs a CoordinatorLayout root; any other root type throws ClassCastException
      // instead of the missing-view error.
      return new FragmentAccidentBinding((CoordinatorLayout) rootView, appbar, fragmentContainer,
          matToolbar, progress, progressTextview, stepButton, title);
    }
    // getResourceName converts the int ID to its package:type/entry name so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
