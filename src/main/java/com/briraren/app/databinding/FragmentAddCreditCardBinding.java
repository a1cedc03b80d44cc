/*
 * Binds the add-credit-card screen to typed view references. The root is a ConstraintLayout that
 * holds an app bar with toolbar, a scroll view, a credit card input view, a title, a confirm
 * button and a delete button. inflate loads the layout and passes its root to bind. bind requires
 * all seven children to exist and throws on the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.PhoenixFAB;
import com.briraren.app.ui.view.VirtuoCreditCardView;
import com.virtuo.customer.R;

public final class FragmentAddCreditCardBinding implements ViewBinding {
  /**
   * ConstraintLayout root, returned by getRoot and cast from the view bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The lookup is generic, so the found view is cast to the declared custom type at this
   * assignment. A view of another class with this ID would fail with ClassCastException rather
   * than with the missing-view message.
   */
  @NonNull
  public final PhoenixFAB confirmButton;

  @NonNull
  public final VirtuoCreditCardView creditCardView;

  @NonNull
  public final PhoenixBottomCTA deleteButton;

  @NonNull
  public final MaterialToolbar matToolbar;

  /**
   * A child of the root. It is found by ID like the other views, not assumed to be the root.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  private FragmentAddCreditCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull PhoenixFAB confirmButton,
      @NonNull VirtuoCreditCardView creditCardView, @NonNull PhoenixBottomCTA deleteButton,
      @NonNull MaterialToolbar matToolbar, @NonNull ScrollView scrollView, @NonNull TextView title) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.confirmButton = confirmButton;
    this.creditCardView = creditCardView;
    this.deleteButton = deleteButton;
    this.matToolbar = matToolbar;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the returned view is the layout root and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_add_credit_card, parent, false);
    // Attaching is optional and done by hand. It needs a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCreditCardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in field order. A null result breaks out of this block with id still set to the
    // ID that was not found.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = com.leanplum.fcm.R.id.confirm_button;
      PhoenixFAB confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.creditCardView;
      VirtuoCreditCardView creditCardView = ViewBindings.findChildViewById(rootView, id);
      if (creditCardView == null) {
        break missingId;
      }

      id = R.id.delete_button;
      PhoenixBottomCTA deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new FragmentAddCreditCardBinding((ConstraintLayout) rootView, appBarLayout,
          confirmButton, creditCardView, deleteButton, matToolbar, scrollView, title);
    }
    // getResourceName turns the integer id into a readable package:id/entry name for the message.
    // Example: a missing scroll_view gives a message ending in .../scroll_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
