/*
 * Inflates the options-with-header layout and binds its three required children: a booking header,
 * a RecyclerView and a sticky footer, under a ConstraintLayout root. Both inflate overloads end in
 * bind, which checks the three ids in order and throws on the first one missing. Each field of a
 * returned instance is therefore non-null.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.R;
import com.briraren.app.ui.view.BookingStickyFooter;
import com.briraren.app.ui.view.InteractiveBookingHeader;

public final class FragmentOptionsWithHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InteractiveBookingHeader bookingHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BookingStickyFooter stickyFooter;

  /**
   * Private, so only bind creates instances, after all three lookups have succeeded.
   */
  private FragmentOptionsWithHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull InteractiveBookingHeader bookingHeader, @NonNull RecyclerView recyclerView,
      @NonNull BookingStickyFooter stickyFooter) {
    this.rootView = rootView;
    this.bookingHeader = bookingHeader;
    this.recyclerView = recyclerView;
    this.stickyFooter = stickyFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionsWithHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionsWithHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params. Attaching happens separately below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_options_with_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionsWithHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Checks booking_header, then recycler_view, then sticky_footer, and breaks out at the first
    // null with id still pointing to that view.
    missingId: {
      id = R.id.booking_header;
      InteractiveBookingHeader bookingHeader = ViewBindings.findChildViewById(rootView, id);
      if (bookingHeader == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sticky_footer;
      BookingStickyFooter stickyFooter = ViewBindings.findChildViewById(rootView, id);
      if (stickyFooter == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown after all three lookups.
      return new FragmentOptionsWithHeaderBinding((ConstraintLayout) rootView, bookingHeader,
          recyclerView, stickyFooter);
    }
    // Reached only through a break. If sticky_footer alone is absent, the message ends in
    // id/sticky_footer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
