/*
 * Fills the delivery error screen once, during construction, from the provider's parking, delivery
 * address, locations and zone, plus the given mode. It measures the distance between the address
 * and parking coordinates and formats it in miles or kilometres according to the parking's
 * country. It then picks a title and subtitle for the mode and writes them, the station name, the
 * distance and an optional thumbnail into the view binding. The mode also decides the screen name
 * returned here. The view proxy's close item calls goBack.
 */
package com.briraren.app.ui.presentation.screens.deliveryerror

import com.briraren.presentation.definition.Base

import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.core.util.distanceInMeters
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.virtuo.customer.R
import org.koin.core.component.inject
import org.koin.core.qualifier.named

internal class DeliveryErrorPresenter(
    provider: DeliveryErrorDataProvider,
    view: DeliveryErrorViewProxy,
    private val deliveryErrorMode: DeliveryErrorMode
) : BasePresenter<DeliveryErrorDef.IDataProvider, Base.IView>(provider, view),
    AsyncAnalyticsRetriever, DeliveryErrorDef.IPresenter {

    val rxBus by inject<RxBus>()

    val mode: DeliveryErrorMode get() = deliveryErrorMode
    /**
     * Resolved on first access from the Koin scope with id environmentScope, which
     * getOrCreateScope creates if it does not exist yet.
     */
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    /**
     * This is exhaustive over the sealed modes, so adding a mode will not compile until it gets a
     * name here.
     */
    override fun getScreenName(): String? = when (deliveryErrorMode) {
            is DeliveryErrorMode.OutOfZone -> "D&C Result Error Out of Zone"
            is DeliveryErrorMode.Dates -> "D&C Result Error Out of Hours and Days"
        }

    init {
        val parking = provider.parking
        val address = provider.deliveryAddress
        // If either value is missing, nothing is bound: the recorded exception shows which one was
        // null, and the view keeps its layout contents.
        if (address == null || parking == null) {
            CrashlyticsUtil.recordException(Exception("parking=$parking address=$address"))
        } else {
            val thumbnailUrl = parking.thumbImageUrl
            val distanceKm = address.toLatLng().distanceInMeters(parking.toLatLng()) / 1000
            // A parking with no matching agglomeration gives a null country, which falls through
            // to kilometres.
            val country = provider.locations.findAgglomerationByParkingId(parking.id)?.country
            // Great Britain shows distances in miles
            val usesIm = country == "GB"

            val distanceFromStation: String
            if (usesIm) {
                // getQuantityString uses miles both to pick the plural form (for example 1 versus
                // 3) and to fill the format argument.
                val miles = MileageUtil.kilometersToMiles(distanceKm)
                distanceFromStation =
                    context.resources.getQuantityString(R.plurals.x_miles, miles, miles)
            } else {
                distanceFromStation = context.getString(R.string.x_km, distanceKm)
            }

            val title: String
            val subtitle: String

            when (deliveryErrorMode) {
                is DeliveryErrorMode.OutOfZone -> {
                    // A manually entered address gets the generic out-of-zone title; otherwise the
                    // title names the zone, with an empty name when the provider has no zone.
                    title = if (deliveryErrorMode.enteredManually)
                        context.getString(R.string.delivery_error_out_of_zone)
                    else
                        context.getString(
                            R.string.delivery_error_available,
                            provider.deliveryZone?.name ?: ""
                        )

                    // A blank street such as "  " falls back to the city line, so the subtitle
                    // still shows some address.
                    val addressOneLine = address.streetAddress.takeUnless { it.isBlank() }
                        ?: address.cityLine
                    subtitle = context.getString(
                        R.string.delivery_error_modal_station,
                        distanceFromStation,
                        addressOneLine
                    )
                }
                is DeliveryErrorMode.Dates -> {
                    // The mode's message is shown unchanged, with a fixed subtitle.
                    title = deliveryErrorMode.errorMessage
                    subtitle = context.getString(R.string.delivery_errortime_subtitle)
                }
            }

            val stationName = parking.name

            with(view.context) {
                val emphasizedErrormessage = VirtuoEmphasizeText.create(this)
                emphasizedErrormessage.setItalic(false)
                emphasizedErrormessage.setSentence(title)
                emphasizedErrormessage.applyTo(view.viewBinding.title)

                val emphasizedSubtitle = VirtuoEmphasizeText.create(this)
                emphasizedSubtitle.setItalic(false)
                emphasizedSubtitle.setSentence(subtitle)
                emphasizedSubtitle.applyTo(view.viewBinding.subtitle)

                // Only a non-empty URL is loaded; otherwise the image view keeps whatever it
                // already shows.
                if (!thumbnailUrl.isNullOrEmpty()) run {
                    view.picassoLoader.loadWithOptionalPlaceholder(
                        view.viewBinding.stationImage,
                        thumbnailUrl,
                        -1
                    )
                }

                view.viewBinding.stationName.text = stationName
                view.viewBinding.distanceFromStation.text = distanceFromStation
            }
        }
    }

    override fun prepare() {}

    override fun fragmentContainerIdentifier() {}

    override fun analyticsEnabled() {}

    /** Closes this screen. */
    override fun goBack() {
        (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.popBackStack()
    }
}
