/*
 * Binds the text-input component layout, R.layout.view_popin_edit_text, into a container the
 * caller supplies. Unlike the other bindings, inflate attaches the layout's content directly to
 * the parent and then binds the parent. The binding's root is therefore the caller's container,
 * not a separate inflated view. bind finds six required children and throws an exception naming
 * the first missing id.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.virtuo.customer.R;

public final class ViewPopinEditTextBinding implements ViewBinding {
  /**
   * Typed as View, not a specific layout class, because it is whatever container was passed to
   * bind; no cast is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView actionButton;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView globalHint;

  @NonNull
  public final TextView phoneIndicator;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Only bind calls this, passing the container as root together with its six looked-up children.
   */
  private ViewPopinEditTextBinding(@NonNull View rootView,
      @NonNull ShapeableImageView actionButton, @NonNull TextInputEditText editText,
      @NonNull TextView error, @NonNull TextView globalHint, @NonNull TextView phoneIndicator,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.editText = editText;
    this.error = error;
    this.globalHint = globalHint;
    this.phoneIndicator = phoneIndicator;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No inflate overload without a parent exists here, because the content must be placed in an
   * existing container.
   */
  @NonNull
  public static ViewPopinEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with a clear message
    // before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the lookups below
    // search inside the parent.
    inflater.inflate(R.layout.view_popin_edit_text, parent);
    // Binding the parent makes getRoot() return the container the caller passed in.
    return bind(parent);
  }

  @NonNull
  public static ViewPopinEditTextBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id so the exception can name it.
    int id;
    // The lookups run from actionButton to textInputLayout; the first null result breaks out, so
    // later ids are not checked.
    missingId: {
      id = R.id.actionButton;
      ShapeableImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.phone_indicator;
      TextView phoneIndicator = ViewBindings.findChildViewById(rootView, id);
      if (phoneIndicator == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View type can serve as the root.
      return new ViewPopinEditTextBinding(rootView, actionButton, editText, error, globalHint, phoneIndicator, textInputLayout);
    }
    // For example, if phone_indicator is absent, id equals R.id.phone_indicator here and its
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
