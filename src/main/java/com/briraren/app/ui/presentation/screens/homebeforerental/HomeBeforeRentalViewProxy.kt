/*
 * Binds the pre-rental home screen to its presenter. The init block wires the support list and the
 * three charging-station buttons, and the presenter later pushes state in through showVehicle,
 * showChargingStations and showEntryPoints. Support rows are rendered by SupportBlockAdapter,
 * which calls back into this class as its interaction interface. Each tap becomes a single
 * presenter call, and the presenter is read only when a tap happens, not at construction.
 */
package com.briraren.app.ui.presentation.screens.homebeforerental

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentHomeBeforeRentalBinding
import com.briraren.app.ui.decorator.VerticaListSeparator
import com.briraren.app.ui.presentation.screens.homebeforerental.supportblock.SupportBlockAdapter
import com.briraren.app.ui.presentation.screens.homebeforerental.supportblock.SupportEntryPoint
import com.briraren.app.ui.presentation.screens.homebeforerental.supportblock.SupportEntryPointInteractionInterface
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.formatBrand
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import org.koin.core.qualifier.named

class HomeBeforeRentalViewProxy(
    private val viewBinding: FragmentHomeBeforeRentalBinding
) : BaseViewProxy<HomeBeforeRentalDef.IPresenter>(viewBinding), HomeBeforeRentalDef.IView,
    SupportEntryPointInteractionInterface {
    // Resolved lazily from the environment Koin scope
    private val picassoLoader: PicassoLoader by lazy {
        // The scope is created on first use if absent, and the lazy delegate delays this lookup
        // until showVehicle first loads an image.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    /**
     * Passing this as the interaction interface routes every row tap back to
     * onSupportEntryPointClicked.
     */
    private val supportBlockAdapter: SupportBlockAdapter = SupportBlockAdapter(this)

    init {
        // Rows are separated by a 1 dp line, converted to pixels, in the light separator colour.
        viewBinding.supportBlock.recyclerView.apply {
            this.adapter = supportBlockAdapter
            addItemDecoration(
                VerticaListSeparator(
                    AndroidUtil.dpToPx(1),
                    ContextCompat.getColor(this@HomeBeforeRentalViewProxy.context, R.color.separatorLight)
                )
            )
        }

        viewBinding.chargingStations.stationsButton.setOnClickListener {
            presenter.onSupportClicked()
        }

        viewBinding.chargingStations.bookingButton.setOnClickListener {
            presenter.onBookingDetailsClicked()
        }

        viewBinding.chargingStations.helpButton.setOnClickListener {
            presenter.onHelpCenterClicked()
        }
    }

    override fun onSupportEntryPointClicked(supportEntryPoint: SupportEntryPoint) {
        // The when is exhaustive over the sealed class, so a new SupportEntryPoint subtype needs a
        // branch here; the help center row triggers the same presenter action as the help button.
        when (supportEntryPoint) {
            is SupportEntryPoint.Contact -> presenter.onContactSelected(supportEntryPoint.contact)
            SupportEntryPoint.HelpCenter -> presenter.onHelpCenterClicked()
        }
    }

    /**
     * The whole block shows only for electric vehicles, and the two cards inside are mutually
     * exclusive; for example, a non-electric vehicle hides everything whatever the other flag
     * says.
     */
    override fun showChargingStations(vehicle: Vehicle) {
        viewBinding.chargingStations.root.isVisible = vehicle.isElectric
        viewBinding.chargingStations.teslaCard.isVisible = vehicle.isTesla
        viewBinding.chargingStations.otherCars.isGone = vehicle.isTesla
    }

    override fun showVehicle(vehicle: Vehicle) {
        viewBinding.myVirtuoBlock.brandTextView.context.apply {
            // The brand is emphasized in the brand style, the model follows in the text style.
            VirtuoEmphasizeText.create(this).apply {
                setSentence("*${vehicle.brand.formatBrand()}* ${vehicle.model}")
                emphasisAppearance = R.style.TextAppearance_Catalina_Booking_ChooseCar_Brand
            }.applyTo(viewBinding.myVirtuoBlock.brandTextView)
        }

        picassoLoader.loadUrl(
            viewBinding.myVirtuoBlock.carModelImageView,
            vehicle.getImageUrl(Vehicle.VehicleImages.VehicleImageType.Sideview)
        )

        // The listener is replaced on every call, so a tap always reports the most recently shown
        // vehicle.
        viewBinding.myVirtuoBlock.detailsButton.setOnClickListener {
            presenter.onVehicleSelected(vehicle)
        }
    }

    override fun showEntryPoints(entryPoints: List<SupportEntryPoint>) {
        // The list is diffed with SimpleDiffUtilItemCallback so only changed rows are rebound.
        supportBlockAdapter.submitList(entryPoints)
    }
}
