/*
 * Wraps the view_booking_details_location layout in an object whose six public fields point at its
 * child views, below a ConstraintLayout root. Inflation goes through inflate, which always ends in
 * bind. bind is also usable directly on an already inflated view. bind resolves the children in
 * field order inside a labeled block and constructs the binding through the private constructor
 * only if none are missing. Otherwise it converts the failing id to a resource name and throws, so
 * a returned instance has every field set.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class ViewBookingDetailsLocationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView departureAddress;

    @NonNull
    public final ImageView departureDeliveryMapImage;

    @NonNull
    public final MaterialCardView departureLocation;

    @NonNull
    public final ImageView departureLocationImage;

    @NonNull
    public final TextView departureLocationName;

    /**
     * Typed as plain View, so any view class carrying this id satisfies the lookup.
     */
    @NonNull
    public final View outdatedBackground;

    /**
     * Private: only bind creates instances, and only with values its lookups found non-null.
     */
    private ViewBookingDetailsLocationBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView departureAddress, @NonNull ImageView departureDeliveryMapImage,
            @NonNull MaterialCardView departureLocation, @NonNull ImageView departureLocationImage,
            @NonNull TextView departureLocationName, @NonNull View outdatedBackground) {
        this.rootView = rootView;
        this.departureAddress = departureAddress;
        this.departureDeliveryMapImage = departureDeliveryMapImage;
        this.departureLocation = departureLocation;
        this.departureLocationImage = departureLocationImage;
        this.departureLocationName = departureLocationName;
        this.outdatedBackground = outdatedBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBookingDetailsLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the three-argument form with a null parent. The view returned by getRoot
        // is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBookingDetailsLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root parent-derived layout parameters
        // while keeping inflate's return value equal to the layout root rather than parent.
        View root = inflater.inflate(R.layout.view_booking_details_location, parent, false);
        // Attaching requires a non-null parent. A true attachToParent with a null parent fails on
        // addView before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBookingDetailsLocationBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so that a missing view can be reported by resource name.
        int id;
        // Control leaves this block either through the return or through a break. In the break
        // case id names the first view, in the order below, that was not found.
        missingId: {
            id = R.id.departureAddress;
            TextView departureAddress = ViewBindings.findChildViewById(rootView, id);
            if (departureAddress == null) {
                break missingId;
            }

            id = R.id.departureDeliveryMapImage;
            ImageView departureDeliveryMapImage = ViewBindings.findChildViewById(rootView, id);
            if (departureDeliveryMapImage == null) {
                break missingId;
            }

            id = R.id.departureLocation;
            MaterialCardView departureLocation = ViewBindings.findChildViewById(rootView, id);
            if (departureLocation == null) {
                break missingId;
            }

            id = R.id.departureLocationImage;
            ImageView departureLocationImage = ViewBindings.findChildViewById(rootView, id);
            if (departureLocationImage == null) {
                break missingId;
            }

            id = R.id.departureLocationName;
            TextView departureLocationName = ViewBindings.findChildViewById(rootView, id);
            if (departureLocationName == null) {
                break missingId;
            }

            id = R.id.outdatedBackground;
            // The View type puts no class constraint on this lookup. Only a missing id stops
            // construction here.
            View outdatedBackground = ViewBindings.findChildViewById(rootView, id);
            if (outdatedBackground == null) {
                break missingId;
            }

            // The cast to ConstraintLayout is checked only after every lookup has succeeded.
            // Another root type raises ClassCastException rather than the missing-view message.
            return new ViewBookingDetailsLocationBinding((ConstraintLayout) rootView,
                    departureAddress, departureDeliveryMapImage, departureLocation,
                    departureLocationImage, departureLocationName, outdatedBackground);
        }
        // Only a break reaches this point. The message names that single id, even if later views
        // would also have been missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
