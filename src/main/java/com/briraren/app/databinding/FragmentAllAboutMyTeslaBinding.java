/*
 * Binds a layout whose root is a ScrollView to three typed fields: a toolbar, a RecyclerView and a
 * title TextView. inflate inflates the layout and calls bind, which finds each child by ID and
 * builds the instance through the private constructor, or throws a NullPointerException naming the
 * first ID it cannot find.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.virtuo.customer.R;

public final class FragmentAllAboutMyTeslaBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private FragmentAllAboutMyTeslaBinding(@NonNull ScrollView rootView,
      @NonNull MaterialToolbar matToolbar, @NonNull RecyclerView recyclerView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.matToolbar = matToolbar;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllAboutMyTeslaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllAboutMyTeslaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root rather than parent, which bind needs;
    // parent only supplies layout params, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_all_about_my_tesla, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllAboutMyTeslaBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // The resource IDs are snake_case, while the fields are camelCase: mat_toolbar fills
      // matToolbar and recycler_view fills recyclerView.
      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, after all three lookups
      // have succeeded.
      return new FragmentAllAboutMyTeslaBinding((ScrollView) rootView, matToolbar, recyclerView,
          title);
    }
    // id still holds the ID whose lookup failed, so the message names exactly the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
