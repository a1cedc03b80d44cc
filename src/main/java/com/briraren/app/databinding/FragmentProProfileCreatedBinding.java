/*
 * Holds the four views of the fragment_pro_profile_created layout under a ConstraintLayout root,
 * produced by inflate or by bind on an existing tree. bind resolves cardview, confirm, imageHeader
 * and title in that order and throws on the first that is missing.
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

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentProProfileCreatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final PhoenixBottomCTA confirm;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final TextView title;

  private FragmentProProfileCreatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardview, @NonNull PhoenixBottomCTA confirm,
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
  public static FragmentProProfileCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProProfileCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the return value is the layout root; attaching is then done by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pro_profile_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProProfileCreatedBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id still set to the lookup that failed; completing it means
    // all four views were found.
    missingId: {
      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.confirm;
      // Assigned to PhoenixBottomCTA, so a different view class under R.id.confirm makes this
      // assignment throw ClassCastException.
      PhoenixBottomCTA confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentProProfileCreatedBinding((ConstraintLayout) rootView, cardview, confirm,
          imageHeader, title);
    }
    // Example: if only title is missing, the first three lookups pass, id is R.id.title, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
