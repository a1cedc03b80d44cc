/*
 * Builds the booking-confirmed screen from a fragment that carries a booking id in its arguments.
 * newInstance stores the id, and createPresenter later reads it back. createPresenter wires a data
 * provider, a view binding built from the given root, a view proxy over that binding, and the
 * presenter tied to the fragment's lifecycleScope. Because the id is read with requireArguments
 * and !!, the fragment has to be created through newInstance before createPresenter runs.
 */
package com.briraren.app.ui.presentation.screens.bookingconfirmed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.briraren.app.databinding.FragmentBookingConfirmedBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class BookingConfirmedFragment : BaseFragment() {


    companion object {
        fun newInstance(bookingId: String): BookingConfirmedFragment {
            return BookingConfirmedFragment().apply {
                // This key has to match the one read in createPresenter, or the id lookup returns
                // null and the !! there throws.
                arguments = bundleOf("param_booking_id" to bookingId)
            }
        }
    }

    override fun createPresenter(root: View): BasePresenter<*, *> {
        val dataProvider = BookingConfirmedDataProvider()

        // Looks up a required child view; a missing one fails the way generated view binding does.
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // The root has to be a ConstraintLayout or this cast throws ClassCastException. The
        // arguments are positional, so their order has to follow the binding's constructor
        // exactly.
        val binding = FragmentBookingConfirmedBinding(
            root as ConstraintLayout,
            requireView<AppBarLayout>(R.id.appbar),
            requireView<MaterialCardView>(R.id.collectionCardView),
            requireView<TextView>(R.id.collectionContent),
            requireView<TextView>(R.id.dates),
            requireView<MaterialCardView>(R.id.deliveryCardView),
            requireView<TextView>(R.id.deliveryContent),
            requireView<View>(R.id.dncBackground),
            requireView<Group>(R.id.dncGroup),
            requireView<Guideline>(R.id.endGuideline),
            requireView<Chip>(R.id.fiscalCodeCTA),
            requireView<Group>(R.id.fiscalCodeGroup),
            requireView<View>(R.id.fiscalCodeSeparator),
            requireView<TextView>(R.id.fiscalCodeTitle),
            requireView<TextView>(R.id.howDnCWorks),
            requireView<ImageView>(R.id.imageHeader),
            requireView<TextView>(R.id.location),
            requireView<View>(R.id.locationSeparator),
            requireView<MaterialToolbar>(R.id.mat_toolbar),
            requireView<TextView>(R.id.nextStepsTitle),
            requireView<Guideline>(R.id.startGuideline),
            requireView<RecyclerView>(R.id.statusRecyclerview),
            requireView<TextView>(com.appsflyer.R.id.title)
        )

        val viewProxy = BookingConfirmedViewProxy(binding)
        // requireArguments throws IllegalStateException when the fragment has no arguments. The !!
        // throws NullPointerException when the booking id key is absent.
        val bookingId = requireArguments().getString("param_booking_id")!!
        // Passing lifecycleScope lets the presenter launch coroutines that are cancelled when the
        // fragment's lifecycle is destroyed.
        return BookingConfirmedPresenter(dataProvider, viewProxy, lifecycleScope, bookingId)
    }
    /**
     * Every ID looked up in createPresenter has to exist under the root view, or requireView
     * throws while the presenter is being created.
     */
    override val layoutId: Int get() = R.layout.fragment_booking_confirmed

}
