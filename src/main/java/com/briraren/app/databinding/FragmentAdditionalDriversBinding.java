/*
 * Holds typed references to one inflated layout whose root is a ConstraintLayout. The layout
 * contains an app bar, a toolbar, a chip group with its header, a list, a search field, a bottom
 * action view and a warning text. inflate builds the tree and passes it to bind. bind performs
 * eight id lookups in a fixed order and builds the object only once all have succeeded. One of the
 * nine public fields, constraintLayout, is not looked up at all and is simply the root itself.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.SearchEditText;
import com.virtuo.customer.R;

public final class FragmentAdditionalDriversBinding implements ViewBinding {
  /**
   * This is the root that bind received, returned by getRoot; it is the same object stored in
   * constraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final TextView chipGroupHeader;

  /**
   * This field refers to the same object as rootView, exposed under a second name, so it is never
   * null when the root is valid.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchEditText searchEditText;

  @NonNull
  public final PhoenixBottomCTA validateButton;

  @NonNull
  public final TextView warningTextview;

  /**
   * The constructor is private, so instances can only come from bind, after all eight lookups have
   * produced non-null views.
   */
  private FragmentAdditionalDriversBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ChipGroup chipGroup,
      @NonNull TextView chipGroupHeader, @NonNull ConstraintLayout constraintLayout,
      @NonNull MaterialToolbar matToolbar, @NonNull RecyclerView recyclerView,
      @NonNull SearchEditText searchEditText, @NonNull PhoenixBottomCTA validateButton,
      @NonNull TextView warningTextview) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.chipGroup = chipGroup;
    this.chipGroupHeader = chipGroupHeader;
    this.constraintLayout = constraintLayout;
    this.matToolbar = matToolbar;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.validateButton = validateButton;
    this.warningTextview = warningTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent and leaves the view detached, so the caller adds
   * getRoot() to a container.
   */
  @NonNull
  public static FragmentAdditionalDriversBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdditionalDriversBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params, and the returned view is the layout
    // root rather than parent.
    View root = inflater.inflate(R.layout.fragment_additional_drivers, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdditionalDriversBinding bind(@NonNull View rootView) {
    // This keeps the id of the current lookup, so a break leaves it pointing at the first child
    // that was missing.
    int id;
    // Each failed lookup breaks out of this block. Leaving the block is the only way to reach the
    // exception below, while success returns from inside it.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = com.leanplum.fcm.R.id.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chip_group_header;
      TextView chipGroupHeader = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupHeader == null) {
        break missingId;
      }

      // This step needs no lookup and cannot fail, but the cast throws ClassCastException if the
      // root is a different view type.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      SearchEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.validate_button;
      PhoenixBottomCTA validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      id = R.id.warning_textview;
      TextView warningTextview = ViewBindings.findChildViewById(rootView, id);
      if (warningTextview == null) {
        break missingId;
      }

      return new FragmentAdditionalDriversBinding((ConstraintLayout) rootView, appbar, chipGroup,
          chipGroupHeader, constraintLayout, matToolbar, recyclerView, searchEditText, validateButton,
          warningTextview);
    }
    // For example, if the chip group header and the list were both absent, the lookups stop at the
    // header, because it comes first, and only its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
