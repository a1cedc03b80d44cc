/*
 * Holds typed references to the views of the fragment_end_rental_infos layout, whose root must be
 * a ConstraintLayout, so callers can reach its toolbar, cards, switches and labels without doing
 * their own lookups. Both inflate overloads inflate the layout and then pass its root to bind,
 * which is the one place where views are resolved; bind can also be called directly on a root that
 * was inflated elsewhere. bind either finds all seventeen required child views and builds the
 * object, or throws an exception naming the first id it could not find. After construction every
 * field is final and non-null, so the binding never changes and needs no null checks.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class FragmentSyveFenInfosBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the view that bind received, not a
   * looked-up child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialCardView badgeCardView;

  @NonNull
  public final SwitchCompat badgeSwitch;

  @NonNull
  public final TextView badgeTextview;

  @NonNull
  public final MaterialCardView carCardView;

  @NonNull
  public final SwitchCompat carSwitch;

  @NonNull
  public final TextView carTextview;

  @NonNull
  public final TextView chargingItemTitle;

  @NonNull
  public final MaterialCardView chargingItemsCard;

  @NonNull
  public final SwitchCompat chargingItemsSwitch;

  @NonNull
  public final MaterialCardView damageCardView;

  @NonNull
  public final SwitchCompat damagesSwitch;

  @NonNull
  public final TextView damagesTextview;

  /**
   * Guidelines are treated like any other view with an id: bind fails if either one is absent,
   * even though they are invisible helpers that only position other views.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView subtitle;

  /**
   * Private, so the only way to get an instance is through bind, which makes sure each argument
   * was found under the root; arguments are stored as given.
   */
  private FragmentSyveFenInfosBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull MaterialCardView badgeCardView, @NonNull SwitchCompat badgeSwitch,
      @NonNull TextView badgeTextview, @NonNull MaterialCardView carCardView,
      @NonNull SwitchCompat carSwitch, @NonNull TextView carTextview,
      @NonNull TextView chargingItemTitle, @NonNull MaterialCardView chargingItemsCard,
      @NonNull SwitchCompat chargingItemsSwitch, @NonNull MaterialCardView damageCardView,
      @NonNull SwitchCompat damagesSwitch, @NonNull TextView damagesTextview,
      @NonNull Guideline endGuideline, @NonNull MaterialToolbar matToolbar,
      @NonNull Guideline startGuideline, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.badgeCardView = badgeCardView;
    this.badgeSwitch = badgeSwitch;
    this.badgeTextview = badgeTextview;
    this.carCardView = carCardView;
    this.carSwitch = carSwitch;
    this.carTextview = carTextview;
    this.chargingItemTitle = chargingItemTitle;
    this.chargingItemsCard = chargingItemsCard;
    this.chargingItemsSwitch = chargingItemsSwitch;
    this.damageCardView = damageCardView;
    this.damagesSwitch = damagesSwitch;
    this.damagesTextview = damagesTextview;
    this.endGuideline = endGuideline;
    this.matToolbar = matToolbar;
    this.startGuideline = startGuideline;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyveFenInfosBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup just attempted, so when a break leaves the block it
    // still names the missing view for the code after the block.
    int id;
    // Lookups run in alphabetical order of field name and break out at the first null; only a full
    // pass reaches the return inside the block, so the code after the block runs only on failure.
    // For example, if badgeSwitch and subtitle were both absent, the search stops at badgeSwitch
    // and only that name is reported.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the descendants of rootView, not rootView itself; the result
      // type comes from the variable, so a view of another class under this id fails with
      // ClassCastException rather than returning null.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.badgeCardView;
      MaterialCardView badgeCardView = ViewBindings.findChildViewById(rootView, id);
      if (badgeCardView == null) {
        break missingId;
      }

      id = R.id.badgeSwitch;
      SwitchCompat badgeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (badgeSwitch == null) {
        break missingId;
      }

      id = R.id.badgeTextview;
      TextView badgeTextview = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextview == null) {
        break missingId;
      }

      id = R.id.carCardView;
      MaterialCardView carCardView = ViewBindings.findChildViewById(rootView, id);
      if (carCardView == null) {
        break missingId;
      }

      id = R.id.carSwitch;
      SwitchCompat carSwitch = ViewBindings.findChildViewById(rootView, id);
      if (carSwitch == null) {
        break missingId;
      }

      id = R.id.carTextview;
      TextView carTextview = ViewBindings.findChildViewById(rootView, id);
      if (carTextview == null) {
        break missingId;
      }

      id = R.id.chargingItemTitle;
      TextView chargingItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (chargingItemTitle == null) {
        break missingId;
      }

      id = R.id.chargingItemsCard;
      MaterialCardView chargingItemsCard = ViewBindings.findChildViewById(rootView, id);
      if (chargingItemsCard == null) {
        break missingId;
      }

      id = R.id.chargingItemsSwitch;
      SwitchCompat chargingItemsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chargingItemsSwitch == null) {
        break missingId;
      }

      id = R.id.damageCardView;
      MaterialCardView damageCardView = ViewBindings.findChildViewById(rootView, id);
      if (damageCardView == null) {
        break missingId;
      }

      id = R.id.damagesSwitch;
      SwitchCompat damagesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (damagesSwitch == null) {
        break missingId;
      }

      id = R.id.damagesTextview;
      TextView damagesTextview = ViewBindings.findChildViewById(rootView, id);
      if (damagesTextview == null) {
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

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another class throws
      // ClassCastException here, after all children were found.
      return new FragmentSyveFenInfosBinding((ConstraintLayout) rootView, appbar, badgeCardView,
          badgeSwitch, badgeTextview, carCardView, carSwitch, carTextview, chargingItemTitle,
          chargingItemsCard, chargingItemsSwitch, damageCardView, damagesSwitch, damagesTextview,
          endGuideline, matToolbar, startGuideline, subtitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; an id
    // unknown to these resources makes this line throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException with the resource name appended, not as a
    // null return, so callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSyveFenInfosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no layout parameters from a container and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyveFenInfosBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root itself; the
    // parent, when given, is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_end_rental_infos, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout root; with
    // attachToParent true, a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the exception is thrown only after the
    // root has been added to parent.
    return bind(root);
  }
}
