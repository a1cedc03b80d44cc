/*
 * Wraps a layout that is a single TextView, so the binding holds no child references and getRoot
 * is its only accessor. Both inflate overloads create the view and hand it to bind, which checks
 * it for null and casts it.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.virtuo.customer.R;

public final class ItemStepSuggestionBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * Private, so bind is the only way to build one and the root cast has already been done.
     */
    private ItemStepSuggestionBinding(@NonNull TextView rootView) {
      this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
      return rootView;
    }

    @NonNull
    public static ItemStepSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStepSuggestionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The nullable parent only lends layout parameters, since attachToRoot is false.
      View root = inflater.inflate(R.layout.item_step_suggestion, parent, false);
      if (attachToParent) {
        // parent may be null only when attachToParent is false; otherwise addView throws.
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemStepSuggestionBinding bind(@NonNull View rootView) {
      // @NonNull is not enforced at runtime, so a null root is rejected here with the argument
      // name as the message.
      if (rootView == null) {
        throw new NullPointerException("rootView");
      }

      // ClassCastException if the layout root is anything but a TextView.
      return new ItemStepSuggestionBinding((TextView) rootView);
    }
  }
