/*
 * Wraps the fragment_key_connectivity_nfc layout in a binding that exposes eight child views and
 * its root. Control always flows from inflate into bind. bind checks each id in turn and either
 * constructs the binding or throws. Since the constructor is private, no partially filled binding
 * can be made, and every field is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.R;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.PhoenixYesNoCheckbox;

public final class FragmentKeyConnectivityNfcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixYesNoCheckbox checkbox;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final ImageView lightImageview;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final ImageView readerImageview;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Reachable only from bind, after all eight lookups returned non-null views.
   */
  private FragmentKeyConnectivityNfcBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixYesNoCheckbox checkbox, @NonNull PhoenixBottomCTA confirmButton,
      @NonNull ImageView lightImageview, @NonNull MaterialToolbar matToolbar,
      @NonNull ImageView readerImageview, @NonNull ScrollView scrollview,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.confirmButton = confirmButton;
    this.lightImageview = lightImageview;
    this.matToolbar = matToolbar;
    this.readerImageview = readerImageview;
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
  public static FragmentKeyConnectivityNfcBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no container layout params, and the caller
    // attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyConnectivityNfcBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view equal to the layout root, which
    // bind expects; parent is still used to create layout params.
    View root = inflater.inflate(R.layout.fragment_key_connectivity_nfc, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyConnectivityNfcBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each missing view breaks to the shared throw after the block. The first failing lookup in
    // source order decides which id is reported. For example, if only readerImageview is missing,
    // checkbox through matToolbar succeed and the message names readerImageview.
    missingId: {
      id = R.id.checkbox;
      // PhoenixYesNoCheckbox is obtained through the same generic lookup; a view of another class
      // under this id causes ClassCastException on assignment.
      PhoenixYesNoCheckbox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.lightImageview;
      ImageView lightImageview = ViewBindings.findChildViewById(rootView, id);
      if (lightImageview == null) {
        break missingId;
      }

      id = R.id.matToolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.readerImageview;
      ImageView readerImageview = ViewBindings.findChildViewById(rootView, id);
      if (readerImageview == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a ConstraintLayout; otherwise
      // this throws ClassCastException.
      return new FragmentKeyConnectivityNfcBinding((ConstraintLayout) rootView, checkbox,
          confirmButton, lightImageview, matToolbar, readerImageview, scrollview, subtitle, title);
    }
    // id is converted to its resource name, so the message shows a readable identifier rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
