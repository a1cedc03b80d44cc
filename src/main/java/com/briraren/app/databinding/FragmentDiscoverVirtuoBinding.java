/*
 * Binds the fragment_discover_virtuo layout to typed fields for a close image, a CovidBanner and a
 * ViewPager. Both inflate methods build the tree and pass it to bind. bind looks up the three
 * children in order and throws an exception naming the first id it cannot find.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.briraren.app.ui.view.CovidBanner;
import com.virtuo.customer.R;

public final class FragmentDiscoverVirtuoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImageview;

  @NonNull
  public final CovidBanner covid;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private; reached only from bind after all three lookups succeed.
   */
  private FragmentDiscoverVirtuoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImageview, @NonNull CovidBanner covid,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.closeImageview = closeImageview;
    this.covid = covid;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverVirtuoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverVirtuoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout params; attaching happens below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_discover_virtuo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverVirtuoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // If both covid and viewpager are missing, the break at covid means the error names covid and
    // viewpager is never searched.
    missingId: {
      id = R.id.close_imageview;
      ImageView closeImageview = ViewBindings.findChildViewById(rootView, id);
      if (closeImageview == null) {
        break missingId;
      }

      id = R.id.covid;
      CovidBanner covid = ViewBindings.findChildViewById(rootView, id);
      if (covid == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws a
      // ClassCastException.
      return new FragmentDiscoverVirtuoBinding((ConstraintLayout) rootView, closeImageview, covid,
          viewpager);
    }
    // Uses id from the failed lookup to build the full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
