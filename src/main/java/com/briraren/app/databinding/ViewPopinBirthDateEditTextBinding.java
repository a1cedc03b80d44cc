/*
 * Binds the birth-date input layout, R.layout.view_popin_birth_date_edit_text, which has three
 * date element sub-layouts and an error text view. For each element, bind finds its root view and
 * builds a nested ViewDateElementBinding from it. Callers therefore reach each element's children
 * through that binding, not through a plain View. Any missing required view ends binding with an
 * exception naming its id.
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

import com.virtuo.customer.R;

public final class ViewPopinBirthDateEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view; its root is the view found under R.id.dayElement.
   */
  @NonNull
  public final ViewDateElementBinding dayElement;

  @NonNull
  public final TextView error;

  @NonNull
  public final ViewDateElementBinding monthElement;

  @NonNull
  public final ViewDateElementBinding yearElement;

  /**
   * Receives the nested bindings already built, so creating the parent binding does no further
   * lookups.
   */
  private ViewPopinBirthDateEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewDateElementBinding dayElement, @NonNull TextView error,
      @NonNull ViewDateElementBinding monthElement, @NonNull ViewDateElementBinding yearElement) {
    this.rootView = rootView;
    this.dayElement = dayElement;
    this.error = error;
    this.monthElement = monthElement;
    this.yearElement = yearElement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopinBirthDateEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopinBirthDateEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with layout params created from the parent when one is given.
    View root = inflater.inflate(R.layout.view_popin_birth_date_edit_text, parent, false);
    // Requires a non-null parent when attaching, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopinBirthDateEditTextBinding bind(@NonNull View rootView) {
    // Tracks only the ids looked up at this level; errors raised inside a nested bind call do not
    // pass through this variable.
    int id;
    missingId: {
      id = R.id.dayElement;
      View dayElement = ViewBindings.findChildViewById(rootView, id);
      if (dayElement == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so it works on the day element's view as soon
      // as that view is found.
      ViewDateElementBinding binding_dayElement = ViewDateElementBinding.bind(dayElement);

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.monthElement;
      View monthElement = ViewBindings.findChildViewById(rootView, id);
      if (monthElement == null) {
        break missingId;
      }
      // Same pattern for the month element: look up its view, then wrap it in its own binding.
      ViewDateElementBinding binding_monthElement = ViewDateElementBinding.bind(monthElement);

      id = R.id.yearElement;
      View yearElement = ViewBindings.findChildViewById(rootView, id);
      if (yearElement == null) {
        break missingId;
      }
      // The year element is the last lookup; after it, all four references are non-null.
      ViewDateElementBinding binding_yearElement = ViewDateElementBinding.bind(yearElement);

      // The cast requires the root to be a ConstraintLayout, or a ClassCastException is thrown.
      return new ViewPopinBirthDateEditTextBinding((ConstraintLayout) rootView,
          binding_dayElement, error, binding_monthElement, binding_yearElement);
    }
    // Reached only through a break, so id is the first id at this level whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
