/*
 * Exposes the four child views of the view_booking_details_vehicle layout as typed final fields
 * under a ConstraintLayout root. inflate creates the layout and hands the root to bind. bind finds
 * each view by id in a fixed order and builds the binding through the private constructor. Any
 * missing view stops the process with a NullPointerException naming it.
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

public final class ViewBookingDetailsVehicleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView vehicle;

    @NonNull
    public final TextView vehicleDetails;

    @NonNull
    public final ImageView vehicleImage;

    @NonNull
    public final TextView vehicleName;

    private ViewBookingDetailsVehicleBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView vehicle, @NonNull TextView vehicleDetails,
            @NonNull ImageView vehicleImage, @NonNull TextView vehicleName) {
        this.rootView = rootView;
        this.vehicle = vehicle;
        this.vehicleDetails = vehicleDetails;
        this.vehicleImage = vehicleImage;
        this.vehicleName = vehicleName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBookingDetailsVehicleBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the caller gets a detached root to add wherever
        // needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBookingDetailsVehicleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout root, which bind
        // treats as the search root.
        View root = inflater.inflate(R.layout.view_booking_details_vehicle, parent, false);
        // parent must be non-null whenever attachToParent is true, since it is dereferenced only
        // on this path.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBookingDetailsVehicleBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so that a missing view can be reported by resource name.
        int id;
        // A break reports the view whose lookup failed. For example, if vehicleDetails and
        // vehicleName are both missing, vehicleDetails is named because it is looked up earlier.
        missingId: {
            id = R.id.vehicle;
            MaterialCardView vehicle = ViewBindings.findChildViewById(rootView, id);
            if (vehicle == null) {
                break missingId;
            }

            id = R.id.vehicleDetails;
            TextView vehicleDetails = ViewBindings.findChildViewById(rootView, id);
            if (vehicleDetails == null) {
                break missingId;
            }

            id = R.id.vehicleImage;
            ImageView vehicleImage = ViewBindings.findChildViewById(rootView, id);
            if (vehicleImage == null) {
                break missingId;
            }

            id = R.id.vehicleName;
            TextView vehicleName = ViewBindings.findChildViewById(rootView, id);
            if (vehicleName == null) {
                break missingId;
            }

            // The ConstraintLayout cast is checked only after all four lookups succeed. A
            // different root type throws ClassCastException.
            return new ViewBookingDetailsVehicleBinding((ConstraintLayout) rootView, vehicle,
                    vehicleDetails, vehicleImage, vehicleName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
