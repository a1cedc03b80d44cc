/*
 * Turns the fragment_key_connectivity_boot layout into an object holding nine typed child views
 * plus the root. inflate creates the views and always finishes by calling bind. bind fetches each
 * child by id in a fixed order and aborts with a NullPointerException naming the first one it
 * cannot find. Once built, the binding is immutable, and all of its references point into the
 * single tree returned by getRoot.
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
import com.briraren.app.ui.view.PhoenixTimerGauge;

public final class FragmentKeyConnectivityBootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageview;

  @NonNull
  public final ImageView check;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final PhoenixTimerGauge timer;

  /**
   * Only bind calls this, after confirming that none of the nine child views is null.
   */
  private FragmentKeyConnectivityBootBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageview, @NonNull ImageView check,
      @NonNull PhoenixBottomCTA confirmButton, @NonNull ConstraintLayout content,
      @NonNull TextView description, @NonNull MaterialToolbar matToolbar,
      @NonNull ScrollView scrollview, @NonNull TextView subtitle,
      @NonNull PhoenixTimerGauge timer) {
    this.rootView = rootView;
    this.backImageview = backImageview;
    this.check = check;
    this.confirmButton = confirmButton;
    this.content = content;
    this.description = description;
    this.matToolbar = matToolbar;
    this.scrollview = scrollview;
    this.subtitle = subtitle;
    this.timer = timer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyConnectivityBootBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attaching, leaving it to the caller
    // to add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyConnectivityBootBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's root instead of parent;
    // attaching happens manually below, after which bind still receives the right view.
    View root = inflater.inflate(R.layout.fragment_key_connectivity_boot, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyConnectivityBootBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The labeled block lets every null check share one throw. Reaching the end of the block is
    // impossible except through break, because success returns inside it.
    missingId: {
      id = R.id.backImageview;
      ImageView backImageview = ViewBindings.findChildViewById(rootView, id);
      if (backImageview == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.matToolbar;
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

      id = R.id.timer;
      // PhoenixTimerGauge is fetched like the platform widgets; its type must match the view
      // declared under this id, or the assignment throws ClassCastException.
      PhoenixTimerGauge timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // The root is cast unchecked, so a layout whose outermost element is not a ConstraintLayout
      // fails here with ClassCastException.
      return new FragmentKeyConnectivityBootBinding((ConstraintLayout) rootView, backImageview,
          check, confirmButton, content, description, matToolbar, scrollview, subtitle, timer);
    }
    // Builds the exception text from the last id tried, for example the timer id if every earlier
    // lookup succeeded and timer was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
