/*
 * Connects the screen's views to its presenter and turns user actions into analytics events and
 * fragment navigation. The init block attaches listeners and the list adapter, and the proxy
 * passes itself to the adapter as the interaction that rows call back into. Each action casts
 * presenter to HowToStartMyRentalPresenter and, where data is needed, casts its dataProvider to
 * HowToStartMyRentalDataProvider. A presenter or data provider of another type therefore throws on
 * the first click.
 */
package com.briraren.app.ui.presentation.screens.howtostartmyrental

import com.briraren.app.ui.presentation.screens.fullscreenpicture.FullScreenPictureFragment
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.util.HelpUtil
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.contact.ContactFragment
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.google.android.gms.maps.MapView
import com.briraren.app.core.model.server.Init
import com.briraren.app.databinding.FragmentHowToStartMyRentalBinding
import com.briraren.app.ui.presentation.screens.createclaim.CreateClaimFragment
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named

class HowToStartMyRentalViewProxy(
    val viewBinding: FragmentHowToStartMyRentalBinding
) : BaseViewProxy<HowToStartMyRentalDef.IPresenter>(viewBinding), HowToStartMyRentalDef.IView, HowToStartMyRentalViewInteraction {

    // Resolved from the "environmentScope" Koin scope
    val picassoLoader: PicassoLoader by lazy {
        // The scope is looked up only on first access, and getOrCreateScope reuses a scope that
        // already exists under this id.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }
    /**
     * Starts null, and nothing in this class assigns it.
     */
    var mapView: MapView? = null
    /**
     * Declared before init because the init block hands this adapter to the list.
     */
    val adapter = HowToStartMyRentalAdapter(context, this)

    init {
        viewBinding.run {
            // The toolbar and the swipe layout each get their own listener instance, which is
            // harmless because the listener keeps no state.
            matToolbar.setOnMenuItemClickListener(HowToStartMyRentalListener(this@HowToStartMyRentalViewProxy))
            howToStartRentalItems.adapter = adapter
            swipeRefreshLayout.setOnRefreshListener(HowToStartMyRentalListener(this@HowToStartMyRentalViewProxy))
        }
    }

    /** Starts the rental with the key, or contacts support when the car is late. */
    fun onActionButtonClick(isCarLate: Boolean) {
        val presenter = presenter as HowToStartMyRentalPresenter
        if (isCarLate) {
            presenter.analyticsManager.trackEvent(AnalyticsEvent("booking_detail_start_car_is_late_contact_cs"))
            val dataProvider = presenter.dataProvider as HowToStartMyRentalDataProvider
            // The event has already been tracked at this point, so a null question context records
            // the click but navigates nowhere.
            val questionContext = dataProvider.getQuestionContextType() ?: return
            presenter.replaceFragment(
                ContactFragment.newInstance(
                    HelpUtil.getContactOptions(questionContext, dataProvider.configurationLoader, presenter.booking),
                    false,
                    questionContext,
                ),
                false,
                false,
            )
        } else {
            presenter.analyticsManager.trackEvent(AnalyticsEvent("booking_detail_start_connect_car"))
            // The bookings tab is selected before the key screen is added on top.
            presenter.selectBottomCategory(BottomBarable.Category.BOOKINGS)
            presenter.addFragment(KeyFragment(), false)
        }
    }

    /** Shows the photo of a car park access step in full screen. */
    override fun onCarParkStepClicked(step: HowToStartMyRentalAdapterItem.CarParkAccessStep) {
        (presenter as HowToStartMyRentalPresenter).addFragment(FullScreenPictureFragment.newInstance(step.imageUrl, null, false), false)
    }

    /**
     * Opens the same directions as a map tap does.
     */
    fun onGoToStationClicked() = (presenter as HowToStartMyRentalPresenter).openDirections()

    fun onGoToAddressClicked() = (presenter as HowToStartMyRentalPresenter).openDirections()

    /**
     * A station block without a claim makes this click do nothing.
     */
    fun onAskForParkingRefundClicked(item: HowToStartMyRentalAdapterItem.StationBlock) {
        item.claim?.let { openRefundClaim(it) }
    }

    fun openRefundClaim(refundClaim: Init.Claim) {
        val howToStartMyPresenter = (presenter as HowToStartMyRentalPresenter)
        val analyticsManager = howToStartMyPresenter.analyticsManager
        // Becomes null when there is no question context, and the event is still tracked with a
        // null screen.
        val screen = (howToStartMyPresenter.dataProvider as HowToStartMyRentalDataProvider).getQuestionContextType()?.context
        analyticsManager.trackParkingRefund("how_to_start_rental", screen)

        val booking = howToStartMyPresenter.booking
        // The claim screen replaces the current one, removes the parent from the back stack and
        // adds itself to it.
        howToStartMyPresenter.replaceFragment(
            fragment = CreateClaimFragment.newInstance(refundClaim, booking.reference()),
            removeParentFromBackStack = true,
            addToBackStack = true
        )
    }
}
