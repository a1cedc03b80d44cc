/*
 * Wraps the layout fragment_damages_select_inside_zone and exposes its root plus eleven typed
 * views: app bar, toolbar, scroll view, image and its frame, text views and layout helpers.
 * Creation always goes through bind. bind looks each id up in a set order, builds the binding only
 * when all are present, and otherwise throws naming the first one missing. The binding holds
 * references only and has no other state.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.VerticalEdgeInsetsView;
import com.virtuo.customer.R;

public final class FragmentDamagesSelectInsideZoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final View blurView;

  /**
   * Found by id below the root, so this is a different ConstraintLayout object from the one
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * A ConstraintLayout Flow helper; it is a view with an id, so bind finds it like the others.
   */
  @NonNull
  public final Flow flowHelper;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final FrameLayout imageviewParent;

  @NonNull
  public final VerticalEdgeInsetsView insetsHelper;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private FragmentDamagesSelectInsideZoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull View blurView, @NonNull ConstraintLayout container,
      @NonNull Flow flowHelper, @NonNull ImageView imageview, @NonNull FrameLayout imageviewParent,
      @NonNull VerticalEdgeInsetsView insetsHelper, @NonNull MaterialToolbar matToolbar,
      @NonNull ScrollView scrollview, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.blurView = blurView;
    this.container = container;
    this.flowHelper = flowHelper;
    this.imageview = imageview;
    this.imageviewParent = imageviewParent;
    this.insetsHelper = insetsHelper;
    this.matToolbar = matToolbar;
    this.scrollview = scrollview;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDamagesSelectInsideZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDamagesSelectInsideZoneBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, when asked for, happens on the next
    // lines and calls addView on the parent, so it must not be null then.
    View root = inflater.inflate(R.layout.fragment_damages_select_inside_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDamagesSelectInsideZoneBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early always means a lookup returned null, and id then holds that
    // lookup's resource id.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.blur_view;
      View blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      // The id constant is read from another package's R class; only its int value matters to the
      // lookup.
      id = com.leanplum.fcm.R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.flow_helper;
      // A type mismatch between the layout and the declared type surfaces as ClassCastException at
      // this assignment, not as a null result.
      Flow flowHelper = ViewBindings.findChildViewById(rootView, id);
      if (flowHelper == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.imageview_parent;
      FrameLayout imageviewParent = ViewBindings.findChildViewById(rootView, id);
      if (imageviewParent == null) {
        break missingId;
      }

      id = R.id.insets_helper;
      VerticalEdgeInsetsView insetsHelper = ViewBindings.findChildViewById(rootView, id);
      if (insetsHelper == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // As with container, the constant comes from another package's R class while the search
      // itself is unchanged.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast after all eleven lookups succeed; a non-ConstraintLayout root throws
      // ClassCastException at this point.
      return new FragmentDamagesSelectInsideZoneBinding((ConstraintLayout) rootView, appbar,
          blurView, container, flowHelper, imageview, imageviewParent, insetsHelper, matToolbar,
          scrollview, subtitle, title);
    }
    // getResourceName turns the failed id into its package:type/entry name; if both subtitle and
    // title are absent, only subtitle is reported, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
