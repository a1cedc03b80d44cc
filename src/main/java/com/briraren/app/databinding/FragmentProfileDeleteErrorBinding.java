/*
 * Binds the fragment_profile_delete_error layout: a ConstraintLayout root with a card view, a
 * confirm button, a header image and a title. The inflate methods create the tree and pass its
 * root to bind. bind resolves the four children in order and returns them in a new binding, or
 * throws a NullPointerException with the resource name of the first id it cannot find.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixFAB;
import com.virtuo.customer.R;

public final class FragmentProfileDeleteErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final PhoenixFAB confirm;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final TextView title;

  private FragmentProfileDeleteErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardview, @NonNull PhoenixFAB confirm,
      @NonNull ImageView imageHeader, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.confirm = confirm;
    this.imageHeader = imageHeader;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileDeleteErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, because attaching happens through
   * parent.addView after the inflater was told not to attach.
   */
  @NonNull
  public static FragmentProfileDeleteErrorBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_delete_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileDeleteErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.confirm;
      PhoenixFAB confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      // Resolved through com.appsflyer.R instead of the app's R class, so the id searched for is
      // that constant's value.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a ConstraintLayout.
      return new FragmentProfileDeleteErrorBinding((ConstraintLayout) rootView, cardview, confirm,
          imageHeader, title);
    }
    // getResourceName converts the failing numeric id into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
