/*
 * Looks up seven child views by resource ID under one root view, casts each to its expected widget
 * type and keeps them in final public fields so callers reach the booking footer's parts without
 * repeated searches. Both static factories end in bind, which either returns a fully populated
 * binding or throws naming the first view it could not find; inflate first adds the layout's views
 * under a required parent.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.R;
import com.briraren.app.ui.view.PhoenixBottomCTA;

public final class ViewBookingStickyFooterBinding implements ViewBinding {
    /**
     * Holds the exact view given to bind; when created through inflate this is the parent group,
     * not a view made from the layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final View actionZone;

    @NonNull
    public final PhoenixBottomCTA confirmBooking;

    @NonNull
    public final View ctaLayoutSeparator;

    @NonNull
    public final TextView freeCancellationBanner;

    @NonNull
    public final LinearLayoutCompat priceBlock;

    @NonNull
    public final TextView priceSubtitle;

    @NonNull
    public final TextView priceTitle;

    /**
     * Private, so every instance comes from bind after all seven lookups succeeded, which keeps
     * every field non-null.
     */
    private ViewBookingStickyFooterBinding(@NonNull View rootView, @NonNull View actionZone, @NonNull PhoenixBottomCTA confirmBooking, @NonNull View ctaLayoutSeparator, @NonNull TextView freeCancellationBanner, @NonNull LinearLayoutCompat priceBlock, @NonNull TextView priceSubtitle, @NonNull TextView priceTitle) {
        this.rootView = rootView;
        this.actionZone = actionZone;
        this.confirmBooking = confirmBooking;
        this.ctaLayoutSeparator = ctaLayoutSeparator;
        this.freeCancellationBanner = freeCancellationBanner;
        this.priceBlock = priceBlock;
        this.priceSubtitle = priceSubtitle;
        this.priceTitle = priceTitle;
    }

    @NonNull
    public static ViewBookingStickyFooterBinding bind(@NonNull View view) {
        // id always holds the ID being searched for next, so if a lookup fails the exception below
        // reports that ID rather than an earlier, successful one.
        int id = R.id.actionZone;
        View actionZone = ViewBindings.findChildViewById(view, R.id.actionZone);
        if (actionZone != null) {
            id = R.id.confirmBooking;
            // The cast throws ClassCastException, not the missing-view error, if a view with this
            // ID exists but is not of the cast type.
            PhoenixBottomCTA confirmBooking = (PhoenixBottomCTA) ViewBindings.findChildViewById(view, R.id.confirmBooking);
            if (confirmBooking != null) {
                id = R.id.ctaLayoutSeparator;
                View ctaLayoutSeparator = ViewBindings.findChildViewById(view, R.id.ctaLayoutSeparator);
                if (ctaLayoutSeparator != null) {
                    id = R.id.freeCancellationBanner;
                    TextView freeCancellationBanner = (TextView) ViewBindings.findChildViewById(view, R.id.freeCancellationBanner);
                    if (freeCancellationBanner != null) {
                        id = R.id.priceBlock;
                        LinearLayoutCompat priceBlock = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.priceBlock);
                        if (priceBlock != null) {
                            id = R.id.priceSubtitle;
                            TextView priceSubtitle = (TextView) ViewBindings.findChildViewById(view, R.id.priceSubtitle);
                            if (priceSubtitle != null) {
                                id = R.id.priceTitle;
                                TextView priceTitle = (TextView) ViewBindings.findChildViewById(view, R.id.priceTitle);
                                if (priceTitle != null) {
                                    // Reached only when every nested lookup returned non-null; any
                                    // null falls out of the nesting to the throw below.
                                    return new ViewBookingStickyFooterBinding(view, actionZone, confirmBooking, ctaLayoutSeparator, freeCancellationBanner, priceBlock, priceSubtitle, priceTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if actionZone is found but confirmBooking is not, id was last set to the
        // confirmBooking ID, so the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ViewBookingStickyFooterBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The parameter is annotated non-null, but a null parent is still rejected here with an
        // exception whose message is "parent".
        if (viewGroup != null) {
            // With a non-null root, LayoutInflater attaches the inflated views to viewGroup, so
            // they are found by searching its children.
            layoutInflater.inflate(R.layout.view_booking_sticky_footer, viewGroup);
            // Binds against the parent itself, so getRoot later returns viewGroup.
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        // Returns the view bind was called with, not necessarily a view inflated from the layout.
        return this.rootView;
    }
}
