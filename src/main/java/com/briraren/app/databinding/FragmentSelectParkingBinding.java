/*
 * Binds the fragment_select_parking layout: an app bar, a close button, a search field, a
 * swipe-to-refresh container holding a recycler view, a map button and an image, all under a
 * ConstraintLayout root. Each inflate overload inflates the layout and delegates to bind. bind
 * resolves the seven children by id in declaration order. A missing one stops the process with
 * NullPointerException naming it, and a wrong class stops it with ClassCastException. The
 * resulting instance is immutable and gives callers direct field access to each view.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.briraren.app.ui.view.SearchEditText;
import com.virtuo.customer.R;

public final class FragmentSelectParkingBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageButton closeImagebutton;

  @NonNull
  public final ImageView googlelogoImageview;

  /**
   * Typed as MaterialButton, so the view with this id must be a MaterialButton or subclass.
   */
  @NonNull
  public final MaterialButton mapFab;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as the custom SearchEditText; the layout must declare that class or a subclass for this
   * id, or bind throws ClassCastException.
   */
  @NonNull
  public final SearchEditText searchEdittext;

  /**
   * Both this view and recyclerView are looked up from the root by id, so nesting one inside the
   * other does not change how they are found.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentSelectParkingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageButton closeImagebutton,
      @NonNull ImageView googlelogoImageview, @NonNull MaterialButton mapFab,
      @NonNull RecyclerView recyclerView, @NonNull SearchEditText searchEdittext,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.closeImagebutton = closeImagebutton;
    this.googlelogoImageview = googlelogoImageview;
    this.mapFab = mapFab;
    this.recyclerView = recyclerView;
    this.searchEdittext = searchEdittext;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectParkingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach. The root's layout_ attributes are then not
    // converted into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root that bind needs. When attachToParent
    // is true, the explicit addView requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_parking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectParkingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so a break leaves id pointing at the first
    // missing view. For example, a layout without map_fab and search_edittext reports map_fab.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.close_imagebutton;
      ImageButton closeImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (closeImagebutton == null) {
        break missingId;
      }

      id = R.id.googlelogo_imageview;
      ImageView googlelogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (googlelogoImageview == null) {
        break missingId;
      }

      id = R.id.map_fab;
      MaterialButton mapFab = ViewBindings.findChildViewById(rootView, id);
      if (mapFab == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_edittext;
      SearchEditText searchEdittext = ViewBindings.findChildViewById(rootView, id);
      if (searchEdittext == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // All seven lookups succeeded. The cast requires the root to be a ConstraintLayout.
      return new FragmentSelectParkingBinding((ConstraintLayout) rootView, appbar, closeImagebutton,
          googlelogoImageview, mapFab, recyclerView, searchEdittext, swipeRefreshLayout);
    }
    // getResourceName maps the recorded int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
