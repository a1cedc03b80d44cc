/*
 * Binds the fragment_key_connectivity_bluetooth layout to typed view references. Both inflate
 * overloads build the view tree and hand its root to bind. bind looks up eleven child views by id
 * and passes them, with the root, to the private constructor. A binding therefore exists only once
 * every required view has been found. The instance holds no other state: callers read the public
 * final fields and place getRoot() on screen.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.R;
import com.briraren.app.ui.view.PhoenixBottomCTA;

public final class FragmentKeyConnectivityBluetoothBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline end;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final ImageView pin;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView tipsDescription;

  @NonNull
  public final ImageView tipsImage;

  @NonNull
  public final TextView tipsTitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * against null before calling here.
   */
  private FragmentKeyConnectivityBluetoothBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixBottomCTA confirmButton, @NonNull TextView description,
      @NonNull Guideline end, @NonNull MaterialToolbar matToolbar, @NonNull ImageView pin,
      @NonNull ScrollView scrollview, @NonNull Guideline start, @NonNull TextView tipsDescription,
      @NonNull ImageView tipsImage, @NonNull TextView tipsTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.description = description;
    this.end = end;
    this.matToolbar = matToolbar;
    this.pin = pin;
    this.scrollview = scrollview;
    this.start = start;
    this.tipsDescription = tipsDescription;
    this.tipsImage = tipsImage;
    this.tipsTitle = tipsTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyConnectivityBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the inflated root gets no LayoutParams from a container;
    // the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyConnectivityBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because with true LayoutInflater returns the parent
    // instead of the inflated root, and bind needs the layout's own root. Passing parent still
    // lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.fragment_key_connectivity_bluetooth, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyConnectivityBluetoothBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // On a failed lookup, break jumps past the block to the exception, while success returns from
    // inside it, so the code after the block runs only when a view is missing. Lookups run in the
    // listed order, so the first missing id is reported. For example, if both description and
    // title are absent, the message names description.
    missingId: {
      id = R.id.confirmButton;
      // findChildViewById returns null when no view under rootView carries the id. If a view of
      // another class has that id, this assignment fails with ClassCastException instead.
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Guidelines are looked up like any other view, so removing one from the layout also makes
      // bind throw.
      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.matToolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.tipsDescription;
      TextView tipsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tipsDescription == null) {
        break missingId;
      }

      id = R.id.tipsImage;
      ImageView tipsImage = ViewBindings.findChildViewById(rootView, id);
      if (tipsImage == null) {
        break missingId;
      }

      id = R.id.tipsTitle;
      TextView tipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipsTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a ConstraintLayout; any other root
      // type throws ClassCastException here.
      return new FragmentKeyConnectivityBluetoothBinding((ConstraintLayout) rootView, confirmButton,
          description, end, matToolbar, pin, scrollview, start, tipsDescription, tipsImage,
          tipsTitle, title);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message is
    // readable; id still holds the value from the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
