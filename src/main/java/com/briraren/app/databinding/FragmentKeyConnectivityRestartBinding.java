/*
 * Exposes the fragment_key_connectivity_restart layout as eight typed child views plus its root.
 * The two guidelines are included among the required views. Either inflate overload inflates the
 * layout and calls bind. bind checks every id before invoking the private constructor, so a
 * binding either holds all views or none is created.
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

public final class FragmentKeyConnectivityRestartBinding implements ViewBinding {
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
  public final TextView title;

  /**
   * Called only from bind, once all eight child views have been found non-null.
   */
  private FragmentKeyConnectivityRestartBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixBottomCTA confirmButton, @NonNull TextView description,
      @NonNull Guideline end, @NonNull MaterialToolbar matToolbar, @NonNull ImageView pin,
      @NonNull ScrollView scrollview, @NonNull Guideline start, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.description = description;
    this.end = end;
    this.matToolbar = matToolbar;
    this.pin = pin;
    this.scrollview = scrollview;
    this.start = start;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyConnectivityRestartBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller must place getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyConnectivityRestartBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because true would make the inflater return parent; the manual addView
    // below attaches the view while keeping the real root for bind.
    View root = inflater.inflate(R.layout.fragment_key_connectivity_restart, parent, false);
    // parent is dereferenced without a check, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyConnectivityRestartBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // A failed check breaks to the shared throw; success returns inside the block. The order of
    // checks sets which id is reported: if pin and title are both missing, pin is named.
    missingId: {
      id = R.id.confirmButton;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end;
      // A missing Guideline aborts binding just as a missing widget would.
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout as the layout's top element; another type throws
      // ClassCastException.
      return new FragmentKeyConnectivityRestartBinding((ConstraintLayout) rootView, confirmButton,
          description, end, matToolbar, pin, scrollview, start, title);
    }
    // Converts the last attempted id into its resource name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
