/*
 * Wraps the fragment_accident_damages layout: a NestedScrollView root with a contactTitle TextView
 * and a damagesContainer LinearLayout. Inflation passes through bind, which resolves both children
 * by id and stores them in final fields, or throws a NullPointerException naming the first id not
 * found.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class FragmentAccidentDamagesBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView contactTitle;

  @NonNull
  public final LinearLayout damagesContainer;

  private FragmentAccidentDamagesBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView contactTitle, @NonNull LinearLayout damagesContainer) {
    this.rootView = rootView;
    this.contactTitle = contactTitle;
    this.damagesContainer = damagesContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccidentDamagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccidentDamagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root itself is returned. Attaching happens below only when
    // asked for, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_accident_damages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccidentDamagesBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // contact_title is checked before damages_container, so if both are missing only contact_title
    // is reported.
    missingId: {
      id = R.id.contact_title;
      TextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.damages_container;
      // Because the variable is typed, a view with this id that is not a LinearLayout would throw
      // ClassCastException instead of the missing-view error.
      LinearLayout damagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (damagesContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView, matching getRoot's return
      // type.
      return new FragmentAccidentDamagesBinding((NestedScrollView) rootView, contactTitle,
          damagesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
