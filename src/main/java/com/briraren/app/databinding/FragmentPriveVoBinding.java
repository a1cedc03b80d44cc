/*
 * Binds the layout inflated from fragment_how_to_return_my_car to fifteen typed view fields under
 * a MotionLayout root. inflate loads the layout, adds the root to the parent only when asked, then
 * calls bind; bind looks up each view among the root's children, in constructor order, and hands
 * all of them to the private constructor. Every field is thus set from a checked lookup, and the
 * first missing id aborts with a NullPointerException naming it.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.PhoenixContentCTA;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

public final class FragmentPriveVoBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final PhoenixContentCTA actionButton;

  /**
   * Looked up under the same appBarLayout id as the help bindings but assigned as a material
   * AppBarLayout.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View bottomSeparator;

  /**
   * A ConstraintLayout Group, so visibility set on it is applied to the views it references rather
   * than to a view of its own.
   */
  @NonNull
  public final Group ctaGroup;

  @NonNull
  public final PhoenixBottomCTA syveFen;

  @NonNull
  public final RoundedFrameLayout fakeCardContainer;

  @NonNull
  public final ImageView fuelIcon;

  /**
   * Plain View, so any view type under this id passes bind.
   */
  @NonNull
  public final View headerBackground;

  /**
   * A Space; bind requires it to exist though it draws nothing.
   */
  @NonNull
  public final Space headerBottomPadding;

  @NonNull
  public final TextView headerDescription;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RecyclerView priveVoItems;

  /**
   * Bound under the mat_toolbar id, which differs from the field name; renaming one does not
   * rename the other.
   */
  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Space overlapSpace;

  @NonNull
  public final View separator;

  /**
   * Only stores what bind found; there is no lookup here, so the fields are exactly the views bind
   * checked.
   */
  private FragmentPriveVoBinding(@NonNull MotionLayout rootView,
      @NonNull PhoenixContentCTA actionButton, @NonNull AppBarLayout appBarLayout,
      @NonNull View bottomSeparator, @NonNull Group ctaGroup, @NonNull PhoenixBottomCTA syveFen,
      @NonNull RoundedFrameLayout fakeCardContainer, @NonNull ImageView fuelIcon,
      @NonNull View headerBackground, @NonNull Space headerBottomPadding,
      @NonNull TextView headerDescription, @NonNull TextView headerTitle,
      @NonNull RecyclerView priveVoItems, @NonNull MaterialToolbar matToolbar,
      @NonNull Space overlapSpace, @NonNull View separator) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.appBarLayout = appBarLayout;
    this.bottomSeparator = bottomSeparator;
    this.ctaGroup = ctaGroup;
    this.syveFen = syveFen;
    this.fakeCardContainer = fakeCardContainer;
    this.fuelIcon = fuelIcon;
    this.headerBackground = headerBackground;
    this.headerBottomPadding = headerBottomPadding;
    this.headerDescription = headerDescription;
    this.headerTitle = headerTitle;
    this.priveVoItems = priveVoItems;
    this.matToolbar = matToolbar;
    this.overlapSpace = overlapSpace;
    this.separator = separator;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPriveVoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPriveVoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView below, so
    // attachToParent true with a null parent fails at that call, and bind still runs afterward, so
    // a missing view throws with the root already added.
    View root = inflater.inflate(R.layout.fragment_how_to_return_my_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPriveVoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow constructor-parameter order; if fuelIcon and separator were both absent,
      // the message would name fuelIcon, the seventh id checked, because separator is fifteenth.
      id = R.id.actionButton;
      PhoenixContentCTA actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomSeparator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.ctaGroup;
      Group ctaGroup = ViewBindings.findChildViewById(rootView, id);
      if (ctaGroup == null) {
        break missingId;
      }

      id = R.id.syveFen;
      PhoenixBottomCTA syveFen = ViewBindings.findChildViewById(rootView, id);
      if (syveFen == null) {
        break missingId;
      }

      id = R.id.fakeCardContainer;
      RoundedFrameLayout fakeCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (fakeCardContainer == null) {
        break missingId;
      }

      id = R.id.fuelIcon;
      ImageView fuelIcon = ViewBindings.findChildViewById(rootView, id);
      if (fuelIcon == null) {
        break missingId;
      }

      id = R.id.headerBackground;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.headerBottomPadding;
      Space headerBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomPadding == null) {
        break missingId;
      }

      id = R.id.headerDescription;
      TextView headerDescription = ViewBindings.findChildViewById(rootView, id);
      if (headerDescription == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.priveVoItems;
      RecyclerView priveVoItems = ViewBindings.findChildViewById(rootView, id);
      if (priveVoItems == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.overlapSpace;
      Space overlapSpace = ViewBindings.findChildViewById(rootView, id);
      if (overlapSpace == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a MotionLayout; another root type throws
      // ClassCastException here.
      return new FragmentPriveVoBinding((MotionLayout) rootView, actionButton, appBarLayout,
          bottomSeparator, ctaGroup, syveFen, fakeCardContainer, fuelIcon, headerBackground,
          headerBottomPadding, headerDescription, headerTitle, priveVoItems, matToolbar,
          overlapSpace, separator);
    }
    // Reached only through a break, with id still on the failed lookup; getResourceName gives its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
