/*
 * Binds the views of the popin_voucher_complete_pin layout to typed final fields, so callers can
 * reach them without doing their own lookups. Both inflate overloads build the view tree and pass
 * its root to bind. bind is the one place that resolves the seven child views and calls the
 * private constructor. It either returns a fully populated instance or throws, so an existing
 * instance never holds a null field.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class PopinVoucherCompletePinBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final MaterialCardView cardview;

    @NonNull
    public final TextView content;

    @NonNull
    public final PhoenixBottomCTA ctaButton;

    @NonNull
    public final ImageView imageview;

    @NonNull
    public final MaterialToolbar matToolbar;

    @NonNull
    public final TextView title;

    private PopinVoucherCompletePinBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull MaterialCardView cardview,
            @NonNull TextView content, @NonNull PhoenixBottomCTA ctaButton,
            @NonNull ImageView imageview, @NonNull MaterialToolbar matToolbar,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.cardview = cardview;
        this.content = content;
        this.ctaButton = ctaButton;
        this.imageview = imageview;
        this.matToolbar = matToolbar;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopinVoucherCompletePinBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout parameters for the
        // root, so the root's own layout attributes are not applied and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopinVoucherCompletePinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false lets parent supply layout parameters.
        // The call still returns the layout's own root rather than parent, which is the view bind
        // must receive.
        View root = inflater.inflate(R.layout.popin_voucher_complete_pin, parent, false);
        // A true attachToParent requires a non-null parent, because parent is dereferenced here.
        // The root is attached only after inflation has finished.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopinVoucherCompletePinBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so that a missing view can be reported by resource name.
        int id;
        // A failed lookup breaks out of this block with id still holding the id it searched for.
        // Lookups run in field order, so when several views are absent the first one checked is
        // named. For example, if both cardview and title are missing, the message names cardview.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.cardview;
            MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
            if (cardview == null) {
                break missingId;
            }

            id = com.appsflyer.R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.cta_button;
            PhoenixBottomCTA ctaButton = ViewBindings.findChildViewById(rootView, id);
            if (ctaButton == null) {
                break missingId;
            }

            id = R.id.imageview;
            ImageView imageview = ViewBindings.findChildViewById(rootView, id);
            if (imageview == null) {
                break missingId;
            }

            id = R.id.mat_toolbar;
            MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
            if (matToolbar == null) {
                break missingId;
            }

            id = com.appsflyer.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast runs only after all seven lookups succeed. A root that is not a
            // ConstraintLayout raises ClassCastException instead of the missing-view error.
            return new PopinVoucherCompletePinBinding((ConstraintLayout) rootView, appBarLayout,
                    cardview, content, ctaButton, imageview, matToolbar, title);
        }
        // Reached only through a break. The numeric id is turned into its resource name so the
        // message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
