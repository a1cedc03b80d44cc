/*
 * Wraps the fragment_unpaid_invoice layout in a holder of seven typed views plus its
 * ConstraintLayout root. Callers get an instance from either inflate overload, which defers to
 * bind, or by calling bind on a view tree they already have. bind fetches the children in
 * declaration order and never builds a partial holder: it throws for the first id it cannot find.
 * getRoot hands back the root so the caller can attach or display it.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentUnpaidInvoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView body;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final PhoenixBottomCTA confirm;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind can create an instance, once all seven lookups have succeeded; the
   * references are stored without further checks.
   */
  private FragmentUnpaidInvoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView body, @NonNull MaterialCardView cardview,
      @NonNull PhoenixBottomCTA confirm, @NonNull ImageView imageHeader,
      @NonNull MaterialToolbar matToolbar, @NonNull TextView title) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.body = body;
    this.cardview = cardview;
    this.confirm = confirm;
    this.imageHeader = imageHeader;
    this.matToolbar = matToolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnpaidInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are not applied and the view is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnpaidInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here. Attaching happens next, so bind receives
    // the layout root rather than parent; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_unpaid_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnpaidInvoiceBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so the throw after the block can name whichever view
    // was missing first.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.confirm;
      PhoenixBottomCTA confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      // Looks up the mat_toolbar id; a layout whose toolbar uses a different id fails here, even
      // if it does contain a toolbar.
      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentUnpaidInvoiceBinding((ConstraintLayout) rootView, appbar, body, cardview,
          confirm, imageHeader, matToolbar, title);
    }
    // Example: with appbar and body present but no cardview, the break leaves id at R.id.cardview,
    // and the exception message ends in id/cardview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
