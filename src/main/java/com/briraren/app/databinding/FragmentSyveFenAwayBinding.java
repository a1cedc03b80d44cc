/*
 * Binds an inflated layout made of a header ImageView, three TextViews, a SwitchCompat, a
 * PopinMultiLineEditText, a PhoenixBottomCTA, a toolbar and two guidelines, keeping one typed
 * field per child. The two inflate methods create the layout and route its root through bind,
 * which can also be called alone on an existing root. bind looks up all ten children and throws on
 * the first one absent, so a constructed instance never holds a null field.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.PopinMultiLineEditText;
import com.virtuo.customer.R;

public final class FragmentSyveFenAwayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final PhoenixBottomCTA confirm;

  @NonNull
  public final PopinMultiLineEditText damages;

  @NonNull
  public final SwitchCompat damagesSwitch;

  /**
   * Guidelines only position other views, yet bind requires them like any other child, so deleting
   * end or start from the layout makes binding fail.
   */
  @NonNull
  public final Guideline end;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title2;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private FragmentSyveFenAwayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull PhoenixBottomCTA confirm, @NonNull PopinMultiLineEditText damages,
      @NonNull SwitchCompat damagesSwitch, @NonNull Guideline end, @NonNull ImageView imageHeader,
      @NonNull MaterialToolbar matToolbar, @NonNull Guideline start, @NonNull TextView title,
      @NonNull TextView title2) {
    this.rootView = rootView;
    this.body = body;
    this.confirm = confirm;
    this.damages = damages;
    this.damagesSwitch = damagesSwitch;
    this.end = end;
    this.imageHeader = imageHeader;
    this.matToolbar = matToolbar;
    this.start = start;
    this.title = title;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyveFenAwayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyveFenAwayBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root, which is what
    // bind expects; with attachToRoot true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.fragment_end_rental_away, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, in which case parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyveFenAwayBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out to report its ID.
    int id;
    // Leaving this labeled block by break skips straight to the error path with id still set to
    // the view that failed; for example, a layout lacking the damages_switch ID stops at that
    // step, and imageHeader and the views after it are never searched.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.confirm;
      PhoenixBottomCTA confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.damages;
      PopinMultiLineEditText damages = ViewBindings.findChildViewById(rootView, id);
      if (damages == null) {
        break missingId;
      }

      id = R.id.damages_switch;
      SwitchCompat damagesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (damagesSwitch == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.matToolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new FragmentSyveFenAwayBinding((ConstraintLayout) rootView, body, confirm, damages,
          damagesSwitch, end, imageHeader, matToolbar, start, title, title2);
    }
    // getResourceName turns the integer into a name of the form package:type/entry for the
    // message, and throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
