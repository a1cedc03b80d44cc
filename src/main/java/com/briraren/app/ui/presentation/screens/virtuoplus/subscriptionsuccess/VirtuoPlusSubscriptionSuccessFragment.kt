/*
 * Builds the success screen's presenter from the inflated layout. It binds the four required child
 * views by hand, then connects the data provider, the view proxy and the presenter.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.subscriptionsuccess

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.briraren.app.databinding.FragmentVirtuoPlusSubscriptionSuccessBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.view.VirtuoButton
import com.virtuo.customer.R

class VirtuoPlusSubscriptionSuccessFragment : BlurredFragment() {

    override val layoutId: Int get() = R.layout.fragment_virtuo_plus_subscription_success

    /**
     * Children are looked up in a fixed order: body, cardview, confirm, title. missingId is moved
     * forward before each lookup, so it always names the first child that was not found.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = VirtuoPlusSubscriptionSuccessDataProvider()
        // id of the view reported when a required child is missing
        var missingId = R.id.body
        val body = ViewBindings.findChildViewById<TextView>(view, R.id.body)
        if (body != null) {
            missingId = R.id.cardview
            val cardview = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.cardview)
            if (cardview != null) {
                missingId = R.id.confirm
                val confirm = ViewBindings.findChildViewById<VirtuoButton>(view, R.id.confirm)
                if (confirm != null) {
                    missingId = R.id.title
                    val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                    if (title != null) {
                        // The root view passed in is used as the binding's root, together with the
                        // four children found above.
                        val binding = FragmentVirtuoPlusSubscriptionSuccessBinding(view as ConstraintLayout, body, cardview, confirm, title)
                        val viewProxy = VirtuoPlusSubscriptionSuccessViewProxy(viewBinding = binding)
                        return VirtuoPlusSubscriptionSuccessPresenter(dataProvider, viewProxy)
                    }
                }
            }
        }
        // This line runs only when a lookup returned null. For example, if body and cardview are
        // found but confirm is not, the message gives the resource name of confirm.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

}
