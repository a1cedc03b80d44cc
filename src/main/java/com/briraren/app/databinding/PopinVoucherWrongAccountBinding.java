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
import com.briraren.app.ui.view.PhoenixFAB;
import com.virtuo.customer.R;

/**
 * Holds typed references to the five child views of the popin_voucher_wrong_account layout, with a
 * ConstraintLayout root. Both inflate overloads inflate the layout and delegate to bind, which
 * looks up each view by id and passes them to the private constructor. A binding therefore exists
 * only when every required view was found. If any view is absent, bind throws a
 * NullPointerException naming the first missing id, in lookup order.
 */
public final class PopinVoucherWrongAccountBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView cardview;

    @NonNull
    public final PhoenixFAB ctaButton;

    @NonNull
    public final ImageView imageview;

    @NonNull
    public final TextView textview;

    @NonNull
    public final TextView titleTextview;

    private PopinVoucherWrongAccountBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView cardview, @NonNull PhoenixFAB ctaButton,
            @NonNull ImageView imageview, @NonNull TextView textview,
            @NonNull TextView titleTextview) {
        this.rootView = rootView;
        this.cardview = cardview;
        this.ctaButton = ctaButton;
        this.imageview = imageview;
        this.textview = textview;
        this.titleTextview = titleTextview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopinVoucherWrongAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so the returned root is detached and
        // its own layout attributes get no parent to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopinVoucherWrongAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root itself. Attaching
        // is done separately below.
        View root = inflater.inflate(R.layout.popin_voucher_wrong_account, parent, false);
        // parent is only read on this branch, so it may be null only when attachToParent is false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopinVoucherWrongAccountBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so that a missing view can be reported by resource name.
        int id;
        // Lookups run in the order cardview, ctaButton, imageview, textview, titleTextview. A
        // break leaves id set to the one that returned null.
        missingId: {
            id = R.id.cardview;
            MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
            if (cardview == null) {
                break missingId;
            }

            id = R.id.cta_button;
            PhoenixFAB ctaButton = ViewBindings.findChildViewById(rootView, id);
            if (ctaButton == null) {
                break missingId;
            }

            id = R.id.imageview;
            ImageView imageview = ViewBindings.findChildViewById(rootView, id);
            if (imageview == null) {
                break missingId;
            }

            id = R.id.textview;
            TextView textview = ViewBindings.findChildViewById(rootView, id);
            if (textview == null) {
                break missingId;
            }

            id = R.id.title_textview;
            TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
            if (titleTextview == null) {
                break missingId;
            }

            // The ConstraintLayout cast is checked only once every view has been found. A
            // different root type fails here with ClassCastException.
            return new PopinVoucherWrongAccountBinding((ConstraintLayout) rootView, cardview,
                    ctaButton, imageview, textview, titleTextview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
