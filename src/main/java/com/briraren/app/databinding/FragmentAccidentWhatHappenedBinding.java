/*
 * Holds typed references to the fragment_accident_what_happened view tree: an EditText and a title
 * TextView under a NestedScrollView root. inflate passes the tree to bind, which requires both
 * children and throws if either is absent.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class FragmentAccidentWhatHappenedBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final EditText explanationEdittext;

    @NonNull
    public final TextView title;

    /**
     * Private; bind calls it only after both lookups have succeeded.
     */
    private FragmentAccidentWhatHappenedBinding(@NonNull NestedScrollView rootView,
            @NonNull EditText explanationEdittext, @NonNull TextView title) {
        this.rootView = rootView;
        this.explanationEdittext = explanationEdittext;
        this.title = title;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccidentWhatHappenedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccidentWhatHappenedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the layout's own root is what reaches bind; parent
        // only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_accident_what_happened, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccidentWhatHappenedBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first one missing breaks out to the error below.
        int id;
        // explanation_edittext is searched first, so if both views are missing the message names
        // that one.
        missingId: {
            id = R.id.explanation_edittext;
            EditText explanationEdittext = ViewBindings.findChildViewById(rootView, id);
            if (explanationEdittext == null) {
                break missingId;
            }

            // This id is read from a different R class than explanation_edittext;
            // findChildViewById only compares the integer, so it matches whichever view in the
            // tree carries that value.
            id = com.appsflyer.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // A root that is not a NestedScrollView fails here with ClassCastException, after both
            // children were found.
            return new FragmentAccidentWhatHappenedBinding((NestedScrollView) rootView,
                    explanationEdittext, title);
        }
        // Builds the message from the id left in id, the one whose lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
