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

/**
 * Binds the five child views of the view_bookings_location layout to public final fields, under a
 * ConstraintLayout root. inflate produces the view tree and passes its root to bind. bind checks
 * each view by id in field order and creates the binding through the private constructor when all
 * are present. If a view is absent, the first one missing in that order is named in a thrown
 * NullPointerException.
 */
public final class ViewBookingsLocationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView deliveryMapImage;

    @NonNull
    public final MaterialCardView location;

    @NonNull
    public final ImageView locationImage;

    @NonNull
    public final TextView locationName;

    @NonNull
    public final TextView rentalDates;

    private ViewBookingsLocationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView deliveryMapImage, @NonNull MaterialCardView location,
            @NonNull ImageView locationImage, @NonNull TextView locationName,
            @NonNull TextView rentalDates) {
        this.rootView = rootView;
        this.deliveryMapImage = deliveryMapImage;
        this.location = location;
        this.locationImage = locationImage;
        this.locationName = locationName;
        this.rentalDates = rentalDates;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBookingsLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBookingsLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root rather than parent, which is
        // the view bind must receive.
        View root = inflater.inflate(R.layout.view_bookings_location, parent, false);
        // A true attachToParent needs a non-null parent, since only this branch uses it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBookingsLocationBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so that a missing view can be reported by resource name.
        int id;
        // A failed lookup breaks here with id still set. For example, if location and rentalDates
        // are both missing, location is reported because it is checked second and rentalDates
        // last.
        missingId: {
            id = R.id.deliveryMapImage;
            ImageView deliveryMapImage = ViewBindings.findChildViewById(rootView, id);
            if (deliveryMapImage == null) {
                break missingId;
            }

            id = R.id.location;
            MaterialCardView location = ViewBindings.findChildViewById(rootView, id);
            if (location == null) {
                break missingId;
            }

            id = R.id.locationImage;
            ImageView locationImage = ViewBindings.findChildViewById(rootView, id);
            if (locationImage == null) {
                break missingId;
            }

            id = R.id.locationName;
            TextView locationName = ViewBindings.findChildViewById(rootView, id);
            if (locationName == null) {
                break missingId;
            }

            id = R.id.rentalDates;
            TextView rentalDates = ViewBindings.findChildViewById(rootView, id);
            if (rentalDates == null) {
                break missingId;
            }

            // The ConstraintLayout cast is checked only after all five views are found. Any other
            // root class throws ClassCastException.
            return new ViewBookingsLocationBinding((ConstraintLayout) rootView, deliveryMapImage,
                    location, locationImage, locationName, rentalDates);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
