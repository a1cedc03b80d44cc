/*
 * Maps the root and ten required child views of one layout to final fields, including two
 * Guidelines and three ImageViews, for direct typed access. Both inflate overloads create the root
 * and call bind. bind resolves the children one by one and throws a NullPointerException at the
 * first missing id, so a binding exists only when the whole layout matches. getRoot hands back the
 * ConstraintLayout for the caller to show.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixFAB;
import com.virtuo.customer.R;

public final class FragmentThreeDSecureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is typed as plain View, so the lookup accepts a view of any class with this id.
   */
  @NonNull
  public final View background;

  @NonNull
  public final TextView body;

  @NonNull
  public final PhoenixFAB confirm;

  /**
   * A Guideline is invisible at runtime but still a View with an id, so its absence fails bind
   * just like a visible widget's would.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final ImageView mastercardLogo;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView visaLogo;

  /**
   * The constructor is private, so instances come only from bind, which passes the root and ten
   * children, each already checked for null.
   */
  private FragmentThreeDSecureBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull TextView body, @NonNull PhoenixFAB confirm, @NonNull Guideline endGuideline,
      @NonNull ImageView imageHeader, @NonNull ImageView mastercardLogo,
      @NonNull MaterialToolbar matToolbar, @NonNull Guideline startGuideline,
      @NonNull TextView title, @NonNull ImageView visaLogo) {
    this.rootView = rootView;
    this.background = background;
    this.body = body;
    this.confirm = confirm;
    this.endGuideline = endGuideline;
    this.imageHeader = imageHeader;
    this.mastercardLogo = mastercardLogo;
    this.matToolbar = matToolbar;
    this.startGuideline = startGuideline;
    this.title = title;
    this.visaLogo = visaLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThreeDSecureBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating without a parent. The root is not attached and gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThreeDSecureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of the parent, which bind needs. When
    // attachToParent is true, the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_three_d_secure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThreeDSecureBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks here past the return. id keeps the failed value, so
    // with both confirm and visaLogo absent, the error names confirm because it is checked
    // earlier.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.confirm;
      PhoenixFAB confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.mastercardLogo;
      ImageView mastercardLogo = ViewBindings.findChildViewById(rootView, id);
      if (mastercardLogo == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // This id constant is read from a different R class than the surrounding lookups, and its
      // int value is used in the same search.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.visaLogo;
      ImageView visaLogo = ViewBindings.findChildViewById(rootView, id);
      if (visaLogo == null) {
        break missingId;
      }

      // All ten children were found. The root cast throws ClassCastException if the layout's top
      // view is not a ConstraintLayout.
      return new FragmentThreeDSecureBinding((ConstraintLayout) rootView, background, body, confirm,
          endGuideline, imageHeader, mastercardLogo, matToolbar, startGuideline, title, visaLogo);
    }
    // The resource name is in package:type/entry form, so a missing visaLogo yields a message
    // ending in "id/visaLogo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
