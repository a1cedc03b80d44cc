/*
 * Binds the four views of the insurances layout, which has a booking header, a list, a
 * no-protection option and a sticky footer, to typed fields. The inflate methods create the layout
 * and pass its root to bind. bind finds each view by id in a fixed order and creates the instance
 * only when all four are present. If one is missing, it throws with the first missing id's
 * resource name.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.R;
import com.briraren.app.ui.view.BookingStickyFooter;
import com.briraren.app.ui.view.InteractiveBookingHeader;
import com.briraren.app.ui.view.PhoenixStreamerCTA;

public final class FragmentInsurancesWithHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InteractiveBookingHeader bookingHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PhoenixStreamerCTA selectNoProtection;

  @NonNull
  public final BookingStickyFooter stickyFooter;

  /**
   * Private, so bind is the only way to get an instance. The references are stored without checks
   * because bind has already ruled out null.
   */
  private FragmentInsurancesWithHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull InteractiveBookingHeader bookingHeader, @NonNull RecyclerView recyclerView,
      @NonNull PhoenixStreamerCTA selectNoProtection, @NonNull BookingStickyFooter stickyFooter) {
    this.rootView = rootView;
    this.bookingHeader = bookingHeader;
    this.recyclerView = recyclerView;
    this.selectNoProtection = selectNoProtection;
    this.stickyFooter = stickyFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsurancesWithHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller has to attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsurancesWithHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false so that the call returns the layout root, which bind
    // needs. Attaching happens only afterwards, and only when requested.
    View root = inflater.inflate(R.layout.fragment_insurances_with_header, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsurancesWithHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides what gets reported: if bookingHeader and stickyFooter are both
      // absent, only bookingHeader is named.
      id = R.id.bookingHeader;
      InteractiveBookingHeader bookingHeader = ViewBindings.findChildViewById(rootView, id);
      if (bookingHeader == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectNoProtection;
      PhoenixStreamerCTA selectNoProtection = ViewBindings.findChildViewById(rootView, id);
      if (selectNoProtection == null) {
        break missingId;
      }

      id = R.id.stickyFooter;
      BookingStickyFooter stickyFooter = ViewBindings.findChildViewById(rootView, id);
      if (stickyFooter == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new FragmentInsurancesWithHeaderBinding((ConstraintLayout) rootView, bookingHeader,
          recyclerView, selectNoProtection, stickyFooter);
    }
    // For example, a missing footer gives a message ending in ":id/stickyFooter".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
