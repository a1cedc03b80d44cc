/*
 * Binds a fragment layout's views to typed fields. inflate builds the view tree, optionally
 * attaches it to a parent and hands it to bind. bind looks up thirteen child views by id and
 * passes them with the root to the private constructor. Each public field therefore holds a
 * non-null view from that one tree. If any lookup fails, bind throws instead of returning a
 * partial binding.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.SearchEditText;
import com.virtuo.customer.R;

public final class FragmentBralaLinBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it receives to ConstraintLayout, so a layout
   * whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final TextView countsTitle;

  @NonNull
  public final TextView countsValue;

  @NonNull
  public final LinearLayout dragLinearLayout;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextView parkingAdd;

  @NonNull
  public final TextView parkingEnd;

  @NonNull
  public final TextView parkingStart;

  @NonNull
  public final ImageView poweredByGoogle;

  @NonNull
  public final LinearLayout results;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final SearchEditText searchEditText;

  private FragmentBralaLinBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull PhoenixBottomCTA confirmButton,
      @NonNull TextView countsTitle, @NonNull TextView countsValue,
      @NonNull LinearLayout dragLinearLayout, @NonNull MaterialToolbar matToolbar,
      @NonNull TextView parkingAdd, @NonNull TextView parkingEnd, @NonNull TextView parkingStart,
      @NonNull ImageView poweredByGoogle, @NonNull LinearLayout results,
      @NonNull ScrollView scrollview, @NonNull SearchEditText searchEditText) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.confirmButton = confirmButton;
    this.countsTitle = countsTitle;
    this.countsValue = countsValue;
    this.dragLinearLayout = dragLinearLayout;
    this.matToolbar = matToolbar;
    this.parkingAdd = parkingAdd;
    this.parkingEnd = parkingEnd;
    this.parkingStart = parkingStart;
    this.poweredByGoogle = poweredByGoogle;
    this.results = results;
    this.scrollview = scrollview;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBralaLinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params for the root and the tree is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBralaLinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create layout params that suit it. attachToRoot
    // stays false so inflate returns the layout's own root rather than parent, which bind needs;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_help_mileage, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; with
    // false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBralaLinBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error below names the missing view.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw after it, and a full set
    // returns from inside, so that code runs only for a missing view. Lookups run in field order,
    // so if several views are missing only the first is reported.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches beneath rootView and returns null when no view has this id. The
      // result is cast to AppBarLayout on assignment, so a view of another class throws
      // ClassCastException.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // The id constant comes from the com.leanplum.fcm R class; the lookup matches on its integer
      // value like the others.
      id = com.leanplum.fcm.R.id.confirm_button;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.countsTitle;
      TextView countsTitle = ViewBindings.findChildViewById(rootView, id);
      if (countsTitle == null) {
        break missingId;
      }

      id = R.id.countsValue;
      TextView countsValue = ViewBindings.findChildViewById(rootView, id);
      if (countsValue == null) {
        break missingId;
      }

      id = R.id.drag_linear_layout;
      LinearLayout dragLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (dragLinearLayout == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.parkingAdd;
      TextView parkingAdd = ViewBindings.findChildViewById(rootView, id);
      if (parkingAdd == null) {
        break missingId;
      }

      id = R.id.parkingEnd;
      TextView parkingEnd = ViewBindings.findChildViewById(rootView, id);
      if (parkingEnd == null) {
        break missingId;
      }

      id = R.id.parkingStart;
      TextView parkingStart = ViewBindings.findChildViewById(rootView, id);
      if (parkingStart == null) {
        break missingId;
      }

      id = R.id.poweredByGoogle;
      ImageView poweredByGoogle = ViewBindings.findChildViewById(rootView, id);
      if (poweredByGoogle == null) {
        break missingId;
      }

      id = R.id.results;
      LinearLayout results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      SearchEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      return new FragmentBralaLinBinding((ConstraintLayout) rootView, appbar, confirmButton,
          countsTitle, countsValue, dragLinearLayout, matToolbar, parkingAdd, parkingEnd,
          parkingStart, poweredByGoogle, results, scrollview, searchEditText);
    }
    // id still holds the constant of the failed lookup, and getResourceName turns it into the full
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
