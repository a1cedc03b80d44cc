/*
 * Fragment that takes the inflated layout, checks for each required child view, wraps them in a
 * view binding, and wires a view proxy and a new data provider into the presenter it returns. The
 * fragment supplies only the layout ID and this construction step; everything else comes from
 * BlurredFragment.
 */
package com.briraren.app.ui.presentation.screens.cancelvoucherbookingerror

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.briraren.app.databinding.FragmentCancelVoucherBookingErrorBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class CancelVoucherBookingErrorFragment : BlurredFragment() {

    override val layoutId get() = R.layout.fragment_cancel_voucher_booking_error

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = CancelVoucherBookingErrorDataProvider()
        // missingId always holds the ID of the lookup about to run, so when a lookup returns null
        // the exception names that view; for example, if body is found but cardview is not, the
        // message names R.id.cardview.
        var missingId = R.id.body
        val body = ViewBindings.findChildViewById<TextView>(view, R.id.body)
        if (body != null) {
            missingId = R.id.cardview
            val cardview = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.cardview)
            if (cardview != null) {
                missingId = R.id.cta_button
                val actionButton = ViewBindings.findChildViewById<ExtendedFloatingActionButton>(view, R.id.cta_button)
                if (actionButton != null) {
                    missingId = com.appsflyer.R.id.title
                    val title = ViewBindings.findChildViewById<TextView>(view, com.appsflyer.R.id.title)
                    if (title != null) {
                        // The root is cast to ConstraintLayout, which throws ClassCastException if
                        // the layout's root is another type.
                        val binding = FragmentCancelVoucherBookingErrorBinding(
                            view as ConstraintLayout,
                            body,
                            cardview,
                            actionButton,
                            title
                        )

                        val viewProxy = CancelVoucherBookingErrorViewProxy(binding)

                        return CancelVoucherBookingErrorPresenter(dataProvider, viewProxy)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
