package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

/**
 * Maps the two text views of the view_booking_modification_option layout, under a LinearLayout
 * root, to public final fields. inflate inflates and delegates to bind. bind looks up
 * optionSubtitle and then optionTitle, and constructs the binding only if both exist. Otherwise it
 * throws a NullPointerException naming the missing id.
 */
public final class ViewBookingModificationOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView optionSubtitle;

    @NonNull
    public final TextView optionTitle;

    private ViewBookingModificationOptionBinding(@NonNull LinearLayout rootView,
            @NonNull TextView optionSubtitle, @NonNull TextView optionTitle) {
        this.rootView = rootView;
        this.optionSubtitle = optionSubtitle;
        this.optionTitle = optionTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout root that bind received, narrowing the ViewBinding return type.
        return rootView;
    }

    @NonNull
    public static ViewBookingModificationOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBookingModificationOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view equal to the layout's root, so bind searches
        // inside that root.
        View root = inflater.inflate(R.layout.view_booking_modification_option, parent, false);
        // Requires a non-null parent when true. Attachment happens only after inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBookingModificationOptionBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so that a missing view can be reported by resource name.
        int id;
        // Because optionSubtitle is looked up first, it is the one reported when both views are
        // absent.
        missingId: {
            id = R.id.optionSubtitle;
            TextView optionSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (optionSubtitle == null) {
                break missingId;
            }

            id = R.id.optionTitle;
            TextView optionTitle = ViewBindings.findChildViewById(rootView, id);
            if (optionTitle == null) {
                break missingId;
            }

            // The LinearLayout cast is checked only after both lookups pass. Any other root class
            // throws ClassCastException.
            return new ViewBookingModificationOptionBinding((LinearLayout) rootView, optionSubtitle,
                    optionTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
