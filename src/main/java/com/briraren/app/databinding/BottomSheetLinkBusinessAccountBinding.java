/*
 * Wraps an inflated bottom-sheet layout and exposes its seven named child views as final fields,
 * so callers reach them without repeated lookups. There are two ways to build it. inflate builds
 * the view tree from the layout resource, optionally adds it to a parent, and then hands it to
 * bind. bind looks up each child by id and either builds the binding or throws, naming the first
 * id it could not find.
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

/** View binding for bottom_sheet_link_business_account. */
public final class BottomSheetLinkBusinessAccountBinding implements ViewBinding {
  /**
   * Root view of the layout. bind casts the passed view to ConstraintLayout, so a root of any
   * other type fails there with a ClassCastException.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView headerSubtitle;

  @NonNull
  public final android.widget.TextView userName;

  @NonNull
  public final android.widget.TextView userEmail;

  @NonNull
  public final android.widget.FrameLayout loader;

  @NonNull
  public final android.widget.ImageView gifImageView;

  @NonNull
  public final com.google.android.material.button.MaterialButton positiveCta;

  @NonNull
  public final com.google.android.material.button.MaterialButton negativeCta;

  private BottomSheetLinkBusinessAccountBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView headerSubtitle, @NonNull android.widget.TextView userName, @NonNull android.widget.TextView userEmail, @NonNull android.widget.FrameLayout loader, @NonNull android.widget.ImageView gifImageView, @NonNull com.google.android.material.button.MaterialButton positiveCta, @NonNull com.google.android.material.button.MaterialButton negativeCta) {
    this.rootView = rootView;
    this.headerSubtitle = headerSubtitle;
    this.userName = userName;
    this.userEmail = userEmail;
    this.loader = loader;
    this.gifImageView = gifImageView;
    this.positiveCta = positiveCta;
    this.negativeCta = negativeCta;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLinkBusinessAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLinkBusinessAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach off lets the inflater build layout params suited to parent
    // without adding the view. It also makes inflate return the layout's own root instead of
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.bottom_sheet_link_business_account, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLinkBusinessAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id holding
    // the first missing view. The order is headerSubtitle, userName, userEmail, loader,
    // gifImageView, positiveCta, negativeCta.
    missingId: {
      id = R.id.headerSubtitle;
      android.widget.TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.userName;
      android.widget.TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userEmail;
      android.widget.TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.loader;
      android.widget.FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.gifImageView;
      android.widget.ImageView gifImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.positiveCta;
      com.google.android.material.button.MaterialButton positiveCta = ViewBindings.findChildViewById(rootView, id);
      if (positiveCta == null) {
        break missingId;
      }

      id = R.id.negativeCta;
      com.google.android.material.button.MaterialButton negativeCta = ViewBindings.findChildViewById(rootView, id);
      if (negativeCta == null) {
        break missingId;
      }

      return new BottomSheetLinkBusinessAccountBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, headerSubtitle, userName, userEmail, loader, gifImageView, positiveCta, negativeCta);
    }
    // For example, if userEmail is absent, id still equals R.id.userEmail here, and the message
    // ends with its full resource name, which includes id/userEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
