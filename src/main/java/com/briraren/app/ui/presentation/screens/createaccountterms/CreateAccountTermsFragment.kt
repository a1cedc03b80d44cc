/*
 * Builds the terms screen's presenter. createPresenter finds the app bar, body text view and
 * toolbar in the inflated layout, then wraps them with the root in a view binding. It returns a
 * presenter joined to a new provider and to a view proxy over that binding. A missing view makes
 * it throw with that view's resource name.
 */
package com.briraren.app.ui.presentation.screens.createaccountterms

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.briraren.app.databinding.FragmentCreateAccountTermsBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class CreateAccountTermsFragment : BlurredFragment() {

    /**
     * The layout must contain appbar, body_textview and mat_toolbar, or createPresenter fails.
     */
    override val layoutId: Int get() {
        return R.layout.fragment_create_account_terms
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val provider = CreateAccountTermsDataProvider()
        // Looks up each required view, keeping the id of the current one for the error message
        var missingId = R.id.appbar
        val appbar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbar)
        if (appbar != null) {
            missingId = R.id.body_textview
            val bodyTextview = ViewBindings.findChildViewById<TextView>(view, R.id.body_textview)
            if (bodyTextview != null) {
                missingId = R.id.mat_toolbar
                val matToolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.mat_toolbar)
                if (matToolbar != null) {
                    // The root is cast to ConstraintLayout, so another root type throws
                    // ClassCastException rather than the NullPointerException below.
                    val binding = FragmentCreateAccountTermsBinding(
                        view as ConstraintLayout,
                        appbar,
                        bodyTextview,
                        matToolbar
                    )
                    return CreateAccountTermsPresenter(
                        provider,
                        CreateAccountTermsViewProxy(binding)
                    )
                }
            }
        }
        // If body_textview is missing, missingId was set to it just before its lookup, so the
        // message names body_textview. A missing appbar is named through missingId's initial
        // value.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
