/*
 * Binds one required TextView by ID under a root view, either from a view the caller supplies or
 * after inflating the layout into a required parent, and throws naming the ID when it is absent.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.R;

public final class ViewHelpSearchButtonBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView bigSearchButton;

    /**
     * Private; bind is the only caller and passes a found, non-null TextView.
     */
    private ViewHelpSearchButtonBinding(@NonNull View rootView, @NonNull TextView bigSearchButton) {
        this.rootView = rootView;
        this.bigSearchButton = bigSearchButton;
    }

    @NonNull
    public static ViewHelpSearchButtonBinding bind(@NonNull View view) {
        // A view with this ID that is not a TextView makes the cast throw ClassCastException.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.bigSearchButton);
        if (textView != null) {
            return new ViewHelpSearchButtonBinding(view, textView);
        }
        // Only one view is required here, so the error message always names bigSearchButton.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.bigSearchButton)));
    }

    @NonNull
    public static ViewHelpSearchButtonBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // A null parent is rejected with the message "parent" despite the non-null annotation.
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.view_help_search_button, viewGroup);
            // The inflated views are attached to viewGroup, so bind searches from the parent and
            // getRoot returns it.
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
