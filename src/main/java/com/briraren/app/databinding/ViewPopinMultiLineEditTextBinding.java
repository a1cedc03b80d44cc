/*
 * Binds the multi-line popin edit layout, whose views (a VirtuoEditText, an error TextView and a
 * global hint TextView) are inflated straight into a caller-supplied parent. Unlike the detached
 * bindings, the parent itself becomes the binding root, so getRoot returns the container, not a
 * view from the layout.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.VirtuoEditText;
import com.virtuo.customer.R;

public final class ViewPopinMultiLineEditTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final VirtuoEditText editText;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView globalHint;

  private ViewPopinMultiLineEditTextBinding(@NonNull View rootView,
      @NonNull VirtuoEditText editText, @NonNull TextView error, @NonNull TextView globalHint) {
    this.rootView = rootView;
    this.editText = editText;
    this.error = error;
    this.globalHint = globalHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopinMultiLineEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null argument, so this check fails fast with the
    // message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind receives
    // parent rather than the inflate result.
    inflater.inflate(R.layout.view_popin_multi_line_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPopinMultiLineEditTextBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.editText;
      VirtuoEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.globalHint;
      TextView globalHint = ViewBindings.findChildViewById(rootView, id);
      if (globalHint == null) {
        break missingId;
      }

      // No cast is needed since the root is typed as plain View, so any container type works as
      // the root.
      return new ViewPopinMultiLineEditTextBinding(rootView, editText, error, globalHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
