/*
 * Binds the four views of the end-claim layout, a toolbar, two TextViews and a confirm button,
 * under a ConstraintLayout root. inflate creates the tree and passes its root to bind. bind checks
 * each id in order and returns a fully populated binding, or throws for the first view it cannot
 * find.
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

/** View binding for fragment_end_claim. */
public final class FragmentEndClaimBinding implements ViewBinding {
  /**
   * Private root, reached only through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar matToolbar;

  @NonNull
  public final android.widget.TextView titleTextview;

  @NonNull
  public final android.widget.TextView body;

  @NonNull
  public final com.google.android.material.button.MaterialButton confirm;

  /**
   * Private; only bind calls it, with four views already null-checked.
   */
  private FragmentEndClaimBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.appbar.MaterialToolbar matToolbar, @NonNull android.widget.TextView titleTextview, @NonNull android.widget.TextView body, @NonNull com.google.android.material.button.MaterialButton confirm) {
    this.rootView = rootView;
    this.matToolbar = matToolbar;
    this.titleTextview = titleTextview;
    this.body = body;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEndClaimBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEndClaimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Because attachToRoot is false, root is the layout's own top view, which is what bind needs;
    // the optional attach happens just below.
    View root = inflater.inflate(R.layout.fragment_end_claim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEndClaimBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block and skips the return, leaving id set to the view
    // that was not found.
    missingId: {
      id = R.id.matToolbar;
      com.google.android.material.appbar.MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.titleTextview;
      android.widget.TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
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

      // The cast requires the view given to bind to be a ConstraintLayout; any other type makes it
      // throw ClassCastException.
      return new FragmentEndClaimBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, matToolbar, titleTextview, body, confirm);
    }
    // Converts the failing id to its package:id/entry name so the exception points at the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
