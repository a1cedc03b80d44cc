/*
 * Binds the views of the R.layout.fragment_tire_insurance layout to typed final fields, so callers
 * can reach them without repeated lookups. Both inflate overloads inflate the layout unattached,
 * add it to a parent only on request, and pass the root to bind. bind looks up each of the ten
 * required child views in a fixed order. It either returns a fully populated instance through the
 * private constructor or throws naming the first id it could not find, so a returned binding never
 * holds a null view field.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.PhoenixPopInSecondaryCTA;
import com.virtuo.customer.R;

public final class FragmentBelvoTorBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the passed view to ConstraintLayout
   * only after every lookup succeeds, so a layout with any other root type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixBottomCTA addProtection;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextView price;

  @NonNull
  public final PhoenixPopInSecondaryCTA refuse;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout scrollViewContent;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentBelvoTorBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixBottomCTA addProtection, @NonNull Guideline endGuideline,
      @NonNull MaterialToolbar matToolbar, @NonNull TextView price,
      @NonNull PhoenixPopInSecondaryCTA refuse, @NonNull ScrollView scrollView,
      @NonNull ConstraintLayout scrollViewContent, @NonNull Guideline startGuideline,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.addProtection = addProtection;
    this.endGuideline = endGuideline;
    this.matToolbar = matToolbar;
    this.price = price;
    this.refuse = refuse;
    this.scrollView = scrollView;
    this.scrollViewContent = scrollViewContent;
    this.startGuideline = startGuideline;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBelvoTorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is not attached to anything and gets no parent
    // to build its layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBelvoTorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false because LayoutInflater returns the parent, not the layout
    // root, when it attaches, and bind needs the layout root itself.
    View root = inflater.inflate(R.layout.fragment_tire_insurance, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBelvoTorBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Each lookup stores its id before searching, so when a break leaves this block, id still
    // names the view that was null. For example, if addProtection is found but endGuideline is
    // not, control reaches the exception with id equal to R.id.endGuideline.
    missingId: {
      id = R.id.addProtection;
      PhoenixBottomCTA addProtection = ViewBindings.findChildViewById(rootView, id);
      if (addProtection == null) {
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

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.refuse;
      PhoenixPopInSecondaryCTA refuse = ViewBindings.findChildViewById(rootView, id);
      if (refuse == null) {
        break missingId;
      }

      // This id and the title id below come from another package's R class. The lookup uses only
      // the integer value, so it has to match the id on the view in this layout.
      id = com.appsflyer.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scrollViewContent;
      ConstraintLayout scrollViewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContent == null) {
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

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentBelvoTorBinding((ConstraintLayout) rootView, addProtection,
          endGuideline, matToolbar, price, refuse, scrollView, scrollViewContent, startGuideline,
          subtitle, title);
    }
    // getResourceName turns the integer id into its full resource name for the message. This line
    // runs only after a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
