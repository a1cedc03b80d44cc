/*
 * Binds the key connect layout, a LinearLayout root with a MaterialButton and an indications text
 * view. bind checks the button first and the text view second. It passes the root in twice, as
 * rootView and as keyConnectContent, so getRoot and keyConnectContent return the same
 * LinearLayout.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.virtuo.customer.R;

public final class KeyConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton keyConnectButton;

  /**
   * Holds the root view itself, not a child found by ID.
   */
  @NonNull
  public final LinearLayout keyConnectContent;

  @NonNull
  public final TextView keyConnectIndicationsTextview;

  private KeyConnectBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton keyConnectButton,
      @NonNull LinearLayout keyConnectContent,
      @NonNull TextView keyConnectIndicationsTextview) {
    this.rootView = rootView;
    this.keyConnectButton = keyConnectButton;
    this.keyConnectContent = keyConnectContent;
    this.keyConnectIndicationsTextview = keyConnectIndicationsTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only; adding to the parent is done manually
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.key_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyConnectBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.key_connect_button;
      MaterialButton keyConnectButton = ViewBindings.findChildViewById(rootView, id);
      if (keyConnectButton == null) {
        break missingId;
      }

      // No lookup and no id update here, because the content view is the root. A root that is not
      // a LinearLayout throws ClassCastException after the button is found but before the text
      // view is checked.
      LinearLayout keyConnectContent = (LinearLayout) rootView;

      id = R.id.key_connect_indications_textview;
      TextView keyConnectIndicationsTextview = ViewBindings.findChildViewById(rootView, id);
      if (keyConnectIndicationsTextview == null) {
        break missingId;
      }

      // keyConnectContent and the cast rootView are the same object, so changing one is seen
      // through the other.
      return new KeyConnectBinding((LinearLayout) rootView, keyConnectButton, keyConnectContent,
          keyConnectIndicationsTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
