/*
 * Holds direct references to the views of one remote-config value row: the name label, the
 * server-value chip, the forced-local chip and the local value field with its container. Callers
 * get an instance from either inflate overload or from bind on an existing view. Both inflate
 * paths end in bind, which looks up all five child views by id and either returns a filled binding
 * or throws naming the first id not found. All fields are final, so a binding stays tied to the
 * one view tree it was built from.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.virtuo.customer.R;

public final class IncludeRemoteConfValueItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip forcedLocalValue;

  @NonNull
  public final TextInputLayout localValueContainer;

  @NonNull
  public final TextInputEditText localValueField;

  @NonNull
  public final TextView remoteConfName;

  @NonNull
  public final Chip serverValue;

  private IncludeRemoteConfValueItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chip forcedLocalValue, @NonNull TextInputLayout localValueContainer,
      @NonNull TextInputEditText localValueField, @NonNull TextView remoteConfName,
      @NonNull Chip serverValue) {
    // The constructor is private, so fields are set only from bind after every lookup has returned
    // a view, which is what keeps each field non-null.
    this.rootView = rootView;
    this.forcedLocalValue = forcedLocalValue;
    this.localValueContainer = localValueContainer;
    this.localValueField = localValueField;
    this.remoteConfName = remoteConfName;
    this.serverValue = serverValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeRemoteConfValueItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout params from a container and is left detached; the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeRemoteConfValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, because passing parent
    // still lets the inflater build matching layout params, and inflate then returns the row root
    // rather than the parent, which is what bind needs. parent must be non-null whenever
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.include_remote_conf_value_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeRemoteConfValueItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.forcedLocalValue;
      Chip forcedLocalValue = ViewBindings.findChildViewById(rootView, id);
      if (forcedLocalValue == null) {
        break missingId;
      }

      id = R.id.localValueContainer;
      TextInputLayout localValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (localValueContainer == null) {
        break missingId;
      }

      id = R.id.localValueField;
      TextInputEditText localValueField = ViewBindings.findChildViewById(rootView, id);
      if (localValueField == null) {
        break missingId;
      }

      id = R.id.remoteConfName;
      TextView remoteConfName = ViewBindings.findChildViewById(rootView, id);
      if (remoteConfName == null) {
        break missingId;
      }

      id = R.id.serverValue;
      Chip serverValue = ViewBindings.findChildViewById(rootView, id);
      if (serverValue == null) {
        break missingId;
      }

      // The cast requires the row root itself to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new IncludeRemoteConfValueItemBinding((ConstraintLayout) rootView, forcedLocalValue,
          localValueContainer, localValueField, remoteConfName, serverValue);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // names the missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
