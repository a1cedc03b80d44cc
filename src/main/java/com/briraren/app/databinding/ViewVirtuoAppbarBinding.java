/*
 * Binds the view_virtuo_appbar layout into a caller-given parent. inflate always attaches the
 * layout to parent and then binds parent itself, so getRoot returns that ViewGroup and not a view
 * of this layout. bind looks up ten views: a CollapsingToolbarLayout, a ConstraintLayout with its
 * background and separator views, back and close icons, title and subtitle TextViews, and small
 * and big search buttons. If any of them is missing, it throws NullPointerException naming that
 * ID. Because parent is required, there is no one-argument inflate.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

/** View binding for view_virtuo_appbar. */
public final class ViewVirtuoAppbarBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate this is the caller's parent, so it is typed
   * as a plain View and never cast.
   */
  @NonNull
  private final android.view.View rootView;

  @NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fakeToolbar;

  @NonNull
  public final android.view.View fakeToolbarBackground;

  @NonNull
  public final android.widget.ImageView backIcon;

  @NonNull
  public final android.widget.TextView toolbarTitle;

  @NonNull
  public final android.widget.ImageView smallSearchButton;

  @NonNull
  public final android.widget.ImageView closeIcon;

  @NonNull
  public final android.view.View fakeToolbarSeparator;

  @NonNull
  public final android.widget.TextView toolbarSubtitle;

  /**
   * Bound as a TextView, unlike smallSearchButton, which is an ImageView.
   */
  @NonNull
  public final android.widget.TextView bigSearchButton;

  private ViewVirtuoAppbarBinding(@NonNull android.view.View rootView, @NonNull com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar, @NonNull androidx.constraintlayout.widget.ConstraintLayout fakeToolbar, @NonNull android.view.View fakeToolbarBackground, @NonNull android.widget.ImageView backIcon, @NonNull android.widget.TextView toolbarTitle, @NonNull android.widget.ImageView smallSearchButton, @NonNull android.widget.ImageView closeIcon, @NonNull android.view.View fakeToolbarSeparator, @NonNull android.widget.TextView toolbarSubtitle, @NonNull android.widget.TextView bigSearchButton) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.fakeToolbar = fakeToolbar;
    this.fakeToolbarBackground = fakeToolbarBackground;
    this.backIcon = backIcon;
    this.toolbarTitle = toolbarTitle;
    this.smallSearchButton = smallSearchButton;
    this.closeIcon = closeIcon;
    this.fakeToolbarSeparator = fakeToolbarSeparator;
    this.toolbarSubtitle = toolbarSubtitle;
    this.bigSearchButton = bigSearchButton;
  }

  @Override
  @NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVirtuoAppbarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Passing a non-null parent to the two-argument inflate attaches the inflated views to it, so
    // there is no attachToParent flag.
    inflater.inflate(R.layout.view_virtuo_appbar, parent);
    // parent is bound, not the inflate result, so the lookups search parent's subtree. If parent
    // already held a view with one of these IDs, findChildViewById returns the first match among
    // parent's children in order.
    return bind(parent);
  }

  @NonNull
  public static ViewVirtuoAppbarBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the common exit; each lookup sets id first, so a break leaves it on
    // the view that was not found.
    missingId: {
      id = R.id.collapsingToolbar;
      // Typed lookup: a view with this ID but of another type throws ClassCastException instead of
      // taking the missing path.
      com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.fakeToolbar;
      androidx.constraintlayout.widget.ConstraintLayout fakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fakeToolbar == null) {
        break missingId;
      }

      id = R.id.fakeToolbarBackground;
      android.view.View fakeToolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (fakeToolbarBackground == null) {
        break missingId;
      }

      id = R.id.backIcon;
      android.widget.ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      android.widget.TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.smallSearchButton;
      android.widget.ImageView smallSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (smallSearchButton == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      android.widget.ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // Both fake-toolbar helper views are plain Views, so any type with these IDs passes.
      id = R.id.fakeToolbarSeparator;
      android.view.View fakeToolbarSeparator = ViewBindings.findChildViewById(rootView, id);
      if (fakeToolbarSeparator == null) {
        break missingId;
      }

      id = R.id.toolbarSubtitle;
      android.widget.TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.bigSearchButton;
      android.widget.TextView bigSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (bigSearchButton == null) {
        break missingId;
      }

      // No cast is needed, since the root field is a plain View; any ViewGroup that contains all
      // ten IDs can be bound.
      return new ViewVirtuoAppbarBinding(rootView, collapsingToolbar, fakeToolbar, fakeToolbarBackground, backIcon, toolbarTitle, smallSearchButton, closeIcon, fakeToolbarSeparator, toolbarSubtitle, bigSearchButton);
    }
    // For example, if bigSearchButton is absent, all nine earlier lookups passed, and the message
    // names bigSearchButton's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
