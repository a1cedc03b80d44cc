/*
 * Finds the child views of the fragment_pdf_view layout by id and keeps them as typed final fields
 * beside a private ConstraintLayout root. Both inflate overloads end in bind, the only caller of
 * the private constructor, so an instance exists only once all seven lookups have succeeded. bind
 * checks the ids in a fixed order and throws at the first one it cannot find, naming that id.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.virtuo.customer.R;

public final class FragmentPdfViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * A ConstraintLayout Group holds no children of its own; visibility set on it is applied to each
   * view it references in the layout.
   */
  @NonNull
  public final Group bottomButtons;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView datesTextview;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageButton shareButton;

  private FragmentPdfViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull Group bottomButtons, @NonNull FrameLayout container,
      @NonNull TextView datesTextview, @NonNull MaterialToolbar matToolbar,
      @NonNull View separator, @NonNull ImageButton shareButton) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomButtons = bottomButtons;
    this.container = container;
    this.datesTextview = datesTextview;
    this.matToolbar = matToolbar;
    this.separator = separator;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root while still letting it build layout params
    // from parent; attaching is done by addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pdf_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block with id left on the missing view, so
    // the lines after the block run only on failure; success returns from inside.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottomButtons;
      Group bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dates_textview;
      TextView datesTextview = ViewBindings.findChildViewById(rootView, id);
      if (datesTextview == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The cast runs only after every lookup has passed, so a root of another type fails here
      // with ClassCastException rather than the missing-view message.
      return new FragmentPdfViewBinding((ConstraintLayout) rootView, appbar, bottomButtons,
          container, datesTextview, matToolbar, separator, shareButton);
    }
    // getResourceName turns the id that stopped the block into its full name, in the form
    // package:id/share_button when the last lookup is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
