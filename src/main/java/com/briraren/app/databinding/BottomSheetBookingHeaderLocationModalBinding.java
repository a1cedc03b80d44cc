/*
 * Maps the bottom_sheet_booking_header_location_modal layout onto typed fields, so callers can
 * reach its views without doing their own lookups. Either inflate overload builds the view tree
 * and passes it to bind. bind finds the five required children by ID, checks that each one is
 * present, and only then calls the private constructor. bind can also be used on its own for a
 * tree inflated elsewhere. Every field is final and set once, so a returned binding always holds
 * non-null references into a single ConstraintLayout root.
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

import com.briraren.app.R;
import com.briraren.app.ui.view.InteractiveBookingHeader;

public final class BottomSheetBookingHeaderLocationModalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InteractiveBookingHeader header;

  @NonNull
  public final ImageView poweredByGoogle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View tapInterceptor;

  @NonNull
  public final View topSeparator;

  private BottomSheetBookingHeaderLocationModalBinding(@NonNull ConstraintLayout rootView,
      @NonNull InteractiveBookingHeader header, @NonNull ImageView poweredByGoogle,
      @NonNull RecyclerView recyclerView, @NonNull View tapInterceptor,
      @NonNull View topSeparator) {
    this.rootView = rootView;
    this.header = header;
    this.poweredByGoogle = poweredByGoogle;
    this.recyclerView = recyclerView;
    this.tapInterceptor = tapInterceptor;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBookingHeaderLocationModalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBookingHeaderLocationModalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with attach false lets the root get the parent's layout
    // params. It also keeps the inflated root as the return value, so bind receives the root and
    // not the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_booking_header_location_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBookingHeaderLocationModalBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the ID just tried, so the
    // error names the first missing view in this order.
    missingId: {
      id = R.id.header;
      // findChildViewById searches below the root, not the root itself. A view of another class
      // under this ID fails the cast with ClassCastException instead.
      InteractiveBookingHeader header = (InteractiveBookingHeader) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.poweredByGoogle;
      ImageView poweredByGoogle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (poweredByGoogle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tapInterceptor;
      View tapInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (tapInterceptor == null) {
        break missingId;
      }

      id = R.id.top_separator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      return new BottomSheetBookingHeaderLocationModalBinding((ConstraintLayout) rootView, header,
          poweredByGoogle, recyclerView, tapInterceptor, topSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
