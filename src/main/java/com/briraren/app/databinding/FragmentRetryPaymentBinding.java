/*
 * Binds the retry-payment layout, a ConstraintLayout holding a toolbar, two TextViews found under
 * ids title and body, and a confirm button. inflate produces the tree and hands its root to bind.
 * bind either collects all four views or throws for the first id it cannot find.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

/** View binding for fragment_retry_payment. */
public final class FragmentRetryPaymentBinding implements ViewBinding {
  /**
   * Private root; getRoot exposes it typed as ConstraintLayout.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar matToolbar;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView body;

  @NonNull
  public final com.google.android.material.button.MaterialButton confirm;

  /**
   * Private constructor; bind is the only caller, and it passes only views it has already found.
   */
  private FragmentRetryPaymentBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.appbar.MaterialToolbar matToolbar, @NonNull android.widget.TextView title, @NonNull android.widget.TextView body, @NonNull com.google.android.material.button.MaterialButton confirm) {
    this.rootView = rootView;
    this.matToolbar = matToolbar;
    this.title = title;
    this.body = body;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRetryPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent and no attachment, leaving placement of getRoot
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRetryPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the layout root rather than the parent, which
    // bind requires; attaching, if asked, is done by hand below.
    View root = inflater.inflate(R.layout.fragment_retry_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRetryPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block that acts as the failure exit: the first null lookup breaks out of it, and
    // only success reaches the return inside.
    missingId: {
      id = R.id.matToolbar;
      com.google.android.material.appbar.MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.body;
      android.widget.TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.confirm;
      com.google.android.material.button.MaterialButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // Throws ClassCastException if bind was given a view other than a ConstraintLayout.
      return new FragmentRetryPaymentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, matToolbar, title, body, confirm);
    }
    // id still holds the lookup that failed, so the message names the first missing view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
