/*
 * Holds typed references to the views of the fragment_complete_address layout: an address form
 * with four PopinEditText fields, a map container with a pin image, two guidelines, a loading
 * view, a toolbar and a PhoenixFAB confirm button. inflate builds the tree and passes it to bind,
 * which looks up each required child by id and either builds the binding through the private
 * constructor or throws, naming the first id that is missing. Every exposed field is final and
 * non-null once an instance exists.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixFAB;
import com.briraren.app.ui.view.PopinEditText;
import com.virtuo.customer.R;

/**
 * Implements ViewBinding so callers can get the inflated root through getRoot.
 */
public final class FragmentCompleteAddressBinding implements ViewBinding {

    /**
     * The only handle on the root; no public field refers to it, so callers use getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout addressForm;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final PopinEditText city;

    @NonNull
    public final PhoenixFAB confirmButton;

    /**
     * end and start are Guideline views, invisible anchors that ConstraintLayout positions other
     * children against, which is why they take part in the lookup like visible views.
     */
    @NonNull
    public final Guideline end;

    /**
     * Typed as a plain View, so only View methods such as setVisibility are available on it
     * without a cast.
     */
    @NonNull
    public final View loadingLayout;

    /**
     * Only the container view is bound here; any fragment placed into it is managed elsewhere, not
     * through this binding.
     */
    @NonNull
    public final FragmentContainerView mapContainer;

    @NonNull
    public final MaterialToolbar matToolbar;

    @NonNull
    public final ImageView pin;

    @NonNull
    public final Guideline start;

    @NonNull
    public final PopinEditText streetName;

    @NonNull
    public final PopinEditText streetNumber;

    @NonNull
    public final PopinEditText zipCode;

    /**
     * Stores references that bind has already checked; only bind calls it.
     */
    private FragmentCompleteAddressBinding(
        @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout addressForm,
        @NonNull AppBarLayout appbar, @NonNull PopinEditText city,
        @NonNull PhoenixFAB confirmButton, @NonNull Guideline end, @NonNull View loadingLayout,
        @NonNull FragmentContainerView mapContainer, @NonNull MaterialToolbar matToolbar,
        @NonNull ImageView pin, @NonNull Guideline start, @NonNull PopinEditText streetName,
        @NonNull PopinEditText streetNumber, @NonNull PopinEditText zipCode) {
        this.rootView = rootView;
        this.addressForm = addressForm;
        this.appbar = appbar;
        this.city = city;
        this.confirmButton = confirmButton;
        this.end = end;
        this.loadingLayout = loadingLayout;
        this.mapContainer = mapContainer;
        this.matToolbar = matToolbar;
        this.pin = pin;
        this.start = start;
        this.streetName = streetName;
        this.streetNumber = streetNumber;
        this.zipCode = zipCode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Neither parent nor attachment, so the caller must add getRoot to its hierarchy itself.
     */
    @NonNull
    public static FragmentCompleteAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is then called on it
     * directly.
     */
    @NonNull
    public static FragmentCompleteAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; a non-null parent only supplies layout parameters for the
        // root.
        View root = inflater.inflate(R.layout.fragment_complete_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout, since the constructor call casts it and throws
     * ClassCastException otherwise.
     */
    @NonNull
    public static FragmentCompleteAddressBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first one missing is reported below.
        int id;
        // A failed lookup breaks out of this labeled block, leaving id set to that lookup's id for
        // the error below; if all lookups succeed, the method returns from inside the block.
        missingId: {
            id = R.id.addressForm;
            ConstraintLayout addressForm = ViewBindings.findChildViewById(rootView, id);
            if (addressForm == null) {
                break missingId;
            }

            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.city;
            PopinEditText city = ViewBindings.findChildViewById(rootView, id);
            if (city == null) {
                break missingId;
            }

            // confirmButton, end, pin and start take their id constants from other packages' R
            // classes; the lookup relies only on the int value.
            id = com.leanplum.fcm.R.id.confirm_button;
            PhoenixFAB confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = com.appsflyer.R.id.end;
            Guideline end = ViewBindings.findChildViewById(rootView, id);
            if (end == null) {
                break missingId;
            }

            id = R.id.loadingLayout;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.mapContainer;
            FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
            if (mapContainer == null) {
                break missingId;
            }

            id = R.id.mat_toolbar;
            MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
            if (matToolbar == null) {
                break missingId;
            }

            id = com.leanplum.fcm.R.id.pin;
            ImageView pin = ViewBindings.findChildViewById(rootView, id);
            if (pin == null) {
                break missingId;
            }

            id = com.appsflyer.R.id.start;
            Guideline start = ViewBindings.findChildViewById(rootView, id);
            if (start == null) {
                break missingId;
            }

            id = R.id.streetName;
            PopinEditText streetName = ViewBindings.findChildViewById(rootView, id);
            if (streetName == null) {
                break missingId;
            }

            id = R.id.streetNumber;
            PopinEditText streetNumber = ViewBindings.findChildViewById(rootView, id);
            if (streetNumber == null) {
                break missingId;
            }

            id = R.id.zipCode;
            PopinEditText zipCode = ViewBindings.findChildViewById(rootView, id);
            if (zipCode == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded.
            return new FragmentCompleteAddressBinding((ConstraintLayout) rootView, addressForm,
                appbar, city, confirmButton, end, loadingLayout, mapContainer, matToolbar, pin,
                start, streetName, streetNumber, zipCode);
        }
        // getResourceName turns the failing int id into its package:type/entry name for the
        // message; it throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is returned; a missing required view always ends in this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
