/*
 * Gives the logout confirmation fragment typed access to its title and body text, icon, disconnect
 * button, stay-connected text view and two ConstraintLayout guidelines. The inflate overloads
 * create the view tree and hand its root to bind. bind finds all seven children in a fixed order.
 * It builds the binding only when every one is present, and otherwise throws with the resource
 * name of the first one missing.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentLogoutConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final PhoenixBottomCTA disconnect;

  /**
   * Guidelines are exposed like any other view, and bind requires them, so removing the start or
   * end guideline from the layout makes bind throw.
   */
  @NonNull
  public final Guideline end;

  @NonNull
  public final ImageView logoutIcon;

  @NonNull
  public final Guideline start;

  /**
   * Typed as TextView, unlike disconnect, so only TextView members are reachable through this
   * field.
   */
  @NonNull
  public final TextView stayConnected;

  @NonNull
  public final TextView title;

  private FragmentLogoutConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView body, @NonNull PhoenixBottomCTA disconnect, @NonNull Guideline end,
      @NonNull ImageView logoutIcon, @NonNull Guideline start, @NonNull TextView stayConnected,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.disconnect = disconnect;
    this.end = end;
    this.logoutIcon = logoutIcon;
    this.start = start;
    this.stayConnected = stayConnected;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogoutConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogoutConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below; with attachToParent true and a null parent,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_logout_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogoutConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view's id. body is checked first and
    // title last, so if both are absent the message names body.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.disconnect;
      PhoenixBottomCTA disconnect = ViewBindings.findChildViewById(rootView, id);
      if (disconnect == null) {
        break missingId;
      }

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.logoutIcon;
      ImageView logoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoutIcon == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.stayConnected;
      TextView stayConnected = ViewBindings.findChildViewById(rootView, id);
      if (stayConnected == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a ConstraintLayout fails with a
      // ClassCastException.
      return new FragmentLogoutConfirmationBinding((ConstraintLayout) rootView, body, disconnect,
          end, logoutIcon, start, stayConnected, title);
    }
    // Builds the failure message from the resource name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
