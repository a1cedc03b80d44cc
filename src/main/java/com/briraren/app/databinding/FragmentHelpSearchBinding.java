/*
 * Binds the fragment_help_search layout's views to typed fields. inflate builds and optionally
 * attaches the tree, and bind finds three child views by id and passes them with the root to the
 * private constructor. A missing view makes bind throw a NullPointerException naming it.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.SearchEditText;
import com.virtuo.customer.R;

public final class FragmentHelpSearchBinding implements ViewBinding {
  /**
   * bind casts the received view to ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchEditText searchEditText;

  private FragmentHelpSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull RecyclerView recyclerView,
      @NonNull SearchEditText searchEditText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root, not parent, for bind; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_help_search, parent, false);
    // A true attachToParent needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error below names the missing view.
    int id;
    // Lookups go closeIcon, recyclerView, searchEditText. The first null breaks out to the throw
    // below, so later views are not checked.
    missingId: {
      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      SearchEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views.
      return new FragmentHelpSearchBinding((ConstraintLayout) rootView, closeIcon, recyclerView,
          searchEditText);
    }
    // id names the failed lookup, and getResourceName converts it to the resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
