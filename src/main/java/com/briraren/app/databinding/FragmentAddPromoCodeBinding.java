/*
 * Holds typed references to the fragment_add_promo_code layout: an app bar with a toolbar, a
 * ScrollView, a Material text input layout with its edit text, a Space and a bottom confirm
 * control, all under a ConstraintLayout root. inflate builds the tree and passes its root to bind.
 * bind requires seven children by id and passes them, together with the cast root, to the private
 * constructor. The edit text and its input layout are found by separate ids, so the layout must
 * declare each of them, and either one being absent makes bind throw.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentAddPromoCodeBinding implements ViewBinding {
    /**
     * The root bind was given, cast to ConstraintLayout; getRoot returns this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    /**
     * Declared with the screen's own PhoenixBottomCTA type, so bind requires a view of that class
     * under the confirm id.
     */
    @NonNull
    public final PhoenixBottomCTA confirmButton;

    @NonNull
    public final MaterialToolbar matToolbar;

    @NonNull
    public final TextInputEditText promoCodeEdittext;

    @NonNull
    public final TextInputLayout promoCodeInputlayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final Space space;

    /**
     * Private; bind calls it only after all seven lookups have succeeded, and it stores each
     * reference unchanged.
     */
    private FragmentAddPromoCodeBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appbar, @NonNull PhoenixBottomCTA confirmButton,
            @NonNull MaterialToolbar matToolbar, @NonNull TextInputEditText promoCodeEdittext,
            @NonNull TextInputLayout promoCodeInputlayout, @NonNull ScrollView scrollView,
            @NonNull Space space) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.confirmButton = confirmButton;
        this.matToolbar = matToolbar;
        this.promoCodeEdittext = promoCodeEdittext;
        this.promoCodeInputlayout = promoCodeInputlayout;
        this.scrollView = scrollView;
        this.space = space;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached and has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is this layout's root, not parent, and
        // bind searches the right tree.
        View root = inflater.inflate(R.layout.fragment_add_promo_code, parent, false);
        // Throws NullPointerException at addView if parent is null while attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // Bind runs after attaching, so if a view is missing the root is already in parent when
        // the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static FragmentAddPromoCodeBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first one missing breaks out to the error below.
        int id;
        // Lookups run in field order; the first one that returns null breaks out with id holding
        // its id.
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            // This id comes from a different R class than the rest; the search compares only its
            // integer value. A view under it that is not a PhoenixBottomCTA fails with
            // ClassCastException rather than reaching the missing-view error.
            id = com.leanplum.fcm.R.id.confirm_button;
            PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.mat_toolbar;
            MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
            if (matToolbar == null) {
                break missingId;
            }

            id = R.id.promo_code_edittext;
            TextInputEditText promoCodeEdittext = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeEdittext == null) {
                break missingId;
            }

            id = R.id.promo_code_inputlayout;
            TextInputLayout promoCodeInputlayout = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeInputlayout == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // Example: with a layout that has the other six views but no space, the first six
            // lookups succeed, id is set to R.id.space, and the exception names that entry.
            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException, only after
            // all seven children were found.
            return new FragmentAddPromoCodeBinding((ConstraintLayout) rootView, appbar, confirmButton,
                    matToolbar, promoCodeEdittext, promoCodeInputlayout, scrollView, space);
        }
        // Resolves the id of the failed lookup to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Surfaces a layout that lacks a required view as a NullPointerException at bind time, so
        // no binding with an empty field is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
