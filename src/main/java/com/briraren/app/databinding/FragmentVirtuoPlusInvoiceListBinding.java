/*
 * Holds typed references to a list screen rooted in a ConstraintLayout: an app bar, a toolbar, a
 * RecyclerView and an inner content layout. bind finds the four children in order. It either
 * throws NullPointerException naming the first missing one or constructs the binding, which keeps
 * the root, the toolbar and the RecyclerView.
 */
package com.briraren.app.databinding;

import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentVirtuoPlusInvoiceListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentVirtuoPlusInvoiceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialToolbar toolbar,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout content) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Fails fast: once one child is missing, the children after it are not looked up at all.
   */
  @NonNull
  public static FragmentVirtuoPlusInvoiceListBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the error path always reports the id that broke out of
    // the block.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // content must be a ConstraintLayout below the root. findChildViewById does not match
      // rootView itself, so the root cannot satisfy this lookup.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The cast requires the root to be a ConstraintLayout, or it throws ClassCastException.
      return new FragmentVirtuoPlusInvoiceListBinding((ConstraintLayout) rootView, appBarLayout, toolbar, recyclerView, content);
    }
    // Builds the exception message from the failing id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
