/*
 * Binds the four views of the cleanliness comment layout to typed fields. The inflate methods
 * create the layout and pass its root to bind, which finds each view by id and creates the object
 * only when all of them are present. If a view is missing, bind throws and names the first missing
 * id in lookup order.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.briraren.app.R;
import com.briraren.app.ui.view.PhoenixFAB;

public final class FragmentCleanlinessCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText comment;

  @NonNull
  public final PhoenixFAB confirmButton;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final View separator;

  /**
   * Private, so bind is the only way to get an instance. The arguments are stored without checks
   * because bind has already ruled out null.
   */
  private FragmentCleanlinessCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText comment, @NonNull PhoenixFAB confirmButton,
      @NonNull MaterialToolbar matToolbar, @NonNull View separator) {
    this.rootView = rootView;
    this.comment = comment;
    this.confirmButton = confirmButton;
    this.matToolbar = matToolbar;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCleanlinessCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must add the returned root to its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCleanlinessCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the layout root comes back for bind. When attaching is wanted,
    // the root is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cleanliness_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCleanlinessCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The check order decides which id is reported: if comment and separator are both missing,
      // only comment is named.
      id = R.id.comment;
      TextInputEditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      PhoenixFAB confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.matToolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentCleanlinessCommentBinding((ConstraintLayout) rootView, comment,
          confirmButton, matToolbar, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
