/*
 * Gives typed access to the five child views of the view_booking_modification_vehicle layout,
 * rooted at a ConstraintLayout. Both inflate overloads end in bind, which resolves the views in
 * field order inside a labeled block. A binding is built through the private constructor only when
 * every lookup returns a view. If one is missing, bind turns the last stored id into its resource
 * name and throws a NullPointerException. No instance is ever produced with a null field.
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

public final class ViewBookingModificationVehicleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as plain View, so the lookup accepts any view class with this id.
     */
    @NonNull
    public final View outdatedBackground;

    @NonNull
    public final MaterialCardView vehicle;

    @NonNull
    public final TextView vehicleBrand;

    @NonNull
    public final ImageView vehicleImage;

    @NonNull
    public final TextView vehicleModel;

    /**
     * Only bind calls this constructor, always with views its lookups found.
     */
    private ViewBookingModificationVehicleBinding(@NonNull ConstraintLayout rootView,
            @NonNull View outdatedBackground, @NonNull MaterialCardView vehicle,
            @NonNull TextView vehicleBrand, @NonNull ImageView vehicleImage,
            @NonNull TextView vehicleModel) {
        this.rootView = rootView;
        this.outdatedBackground = outdatedBackground;
        this.vehicle = vehicle;
        this.vehicleBrand = vehicleBrand;
        this.vehicleImage = vehicleImage;
        this.vehicleModel = vehicleModel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBookingModificationVehicleBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent. The root's own layout attributes have no container to resolve
        // against, and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBookingModificationVehicleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root. Attaching, if
        // requested, is done on the next lines.
        View root = inflater.inflate(R.layout.view_booking_modification_vehicle, parent, false);
        // On this branch parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBookingModificationVehicleBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so that a missing view can be reported by resource name.
        int id;
        // outdatedBackground is checked first. If it is absent, its name is reported even when
        // later views are also missing.
        missingId: {
            id = R.id.outdatedBackground;
            View outdatedBackground = ViewBindings.findChildViewById(rootView, id);
            if (outdatedBackground == null) {
                break missingId;
            }

            id = R.id.vehicle;
            MaterialCardView vehicle = ViewBindings.findChildViewById(rootView, id);
            if (vehicle == null) {
                break missingId;
            }

            id = R.id.vehicleBrand;
            TextView vehicleBrand = ViewBindings.findChildViewById(rootView, id);
            if (vehicleBrand == null) {
                break missingId;
            }

            id = R.id.vehicleImage;
            ImageView vehicleImage = ViewBindings.findChildViewById(rootView, id);
            if (vehicleImage == null) {
                break missingId;
            }

            id = R.id.vehicleModel;
            TextView vehicleModel = ViewBindings.findChildViewById(rootView, id);
            if (vehicleModel == null) {
                break missingId;
            }

            // The ConstraintLayout cast is checked only after all five lookups succeed. A root of
            // another type throws ClassCastException here.
            return new ViewBookingModificationVehicleBinding((ConstraintLayout) rootView,
                    outdatedBackground, vehicle, vehicleBrand, vehicleImage, vehicleModel);
        }
        // Only a break reaches this line, with id holding the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
