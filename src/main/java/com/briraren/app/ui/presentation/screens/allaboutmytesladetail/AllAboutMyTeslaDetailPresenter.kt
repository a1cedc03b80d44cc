/*
 * Builds the detail screen for one tips type inside its constructor. It first derives the country
 * of the active booking's agglomeration, then wires the toolbar, title and header image, and
 * finally inflates a section for that type into the container. The country only changes the third
 * step of the charging section. The same type also picks the reported screen name, and onStart
 * makes the status bar translucent.
 */
package com.briraren.app.ui.presentation.screens.allaboutmytesladetail

import android.app.Activity
import android.view.View
import android.view.WindowManager
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.databinding.ItemStartTeslaJourneyBinding
import com.briraren.app.databinding.ItemTeslaChargingBinding
import com.briraren.app.databinding.ItemTeslaSuperchargerBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.allaboutmytesla.AllAboutMyTeslaPresenter
import com.virtuo.customer.R

@AnalyticsLoggerAnnotation
class AllAboutMyTeslaDetailPresenter(
    provider: AllAboutMyTeslaDetailDataProvider,
    view: AllAboutMyTeslaDetailViewProxy,
    teslaTipsType: AllAboutMyTeslaPresenter.TeslaTipsType
) : BasePresenter<AllAboutMyTeslaDetailDataProvider, AllAboutMyTeslaDetailViewProxy>(
    provider,
    view
), AllAboutMyTeslaDetailDef.IPresenter, AsyncAnalyticsRetriever {

    private val tipsType = teslaTipsType

    init {
        // Country stays null when there is no active booking or when no agglomeration matches it,
        // and both cases fall through to the plain charging text.
        val activeBooking = provider.bookingsLazy.value.findActiveBooking()
        val country: String? = activeBooking?.let {
            // Delivery bookings are matched by their delivery zone and all other bookings by their
            // parking id.
            val agglomeration = if (activeBooking.isDelivery) {
                provider.locationsLazy.value.findAgglomerationByDeliveryZone(activeBooking.deliveryZone)
            } else {
                provider.locationsLazy.value.findAgglomerationByParkingId(activeBooking.parkingId)
            }
            agglomeration?.country
        }

        view.binding.apply {
            // Every toolbar menu item acts as back, and returning true marks the click as handled
            // even when the context is not an Activity.
            matToolbar.setOnMenuItemClickListener {
                (view.context as? Activity)?.onBackPressed()
                true
            }
            title.setText(tipsType.titleRes)

            view.picassoLoaderLazy.value.loadResource(imageHeader, tipsType.headerDrawableRes)

            // Each inflate attaches its item directly to container, while Q_AND_A and
            // PUBLIC_CHARGER add nothing, leaving only the title and header.
            when (tipsType) {
                AllAboutMyTeslaPresenter.TeslaTipsType.START_JOURNEY -> ItemStartTeslaJourneyBinding.inflate(
                    view.inflater,
                    container,
                    true
                ).apply {
                    val videoId =
                        view.context.getString(R.string.tesla_tips_start_journey_video_id)
                    with(videoWebview) {
                        // JavaScript is enabled so the embedded YouTube player can run, and the
                        // query disables keyboard controls and limits related videos.
                        settings.javaScriptEnabled = true
                        loadUrl("https://www.youtube.com/embed/$videoId?disablekb=1&rel=0")
                        visibility = View.VISIBLE
                    }
                }
                AllAboutMyTeslaPresenter.TeslaTipsType.CHARGE_YOUR_CAR -> ItemTeslaChargingBinding.inflate(
                    view.inflater,
                    container,
                    true
                ).apply {
                    val strBuilder =
                        StringBuilder(view.context.getString(R.string.tesla_tips_charging_how_to_charge_step3))
                    // Only UK, IT and ES add an operator paragraph. For example, "IT" gives the
                    // step3 text, a blank line and then the be_charge string, while null or any
                    // other code leaves step3 unchanged.
                    val countryOperator = when (country) {
                        "UK" -> view.context.getString(R.string.tesla_tips_charging_how_to_charge_step3_bp_pulse)
                        "IT" -> view.context.getString(R.string.tesla_tips_charging_how_to_charge_step3_be_charge)
                        "ES" -> view.context.getString(R.string.tesla_tips_charging_how_to_charge_step3_endesa)
                        else -> null
                    }
                    countryOperator?.also { operator ->
                        strBuilder.append("\n\n")
                        strBuilder.append(operator)
                    }
                    this.howToStartCarStep3.setText(strBuilder.toString())
                }
                AllAboutMyTeslaPresenter.TeslaTipsType.Q_AND_A -> {}
                AllAboutMyTeslaPresenter.TeslaTipsType.SUPERCHARGER -> ItemTeslaSuperchargerBinding.inflate(
                    view.inflater,
                    container,
                    true
                )
                AllAboutMyTeslaPresenter.TeslaTipsType.PUBLIC_CHARGER -> {}
            }
        }
    }

    /**
     * The when covers every tips type, so each screen gets a fixed, non-null name.
     */
    override fun getScreenName(): String? = when (tipsType) {
            AllAboutMyTeslaPresenter.TeslaTipsType.START_JOURNEY -> "Start your journey"
            AllAboutMyTeslaPresenter.TeslaTipsType.CHARGE_YOUR_CAR -> "Charge your Tesla"
            AllAboutMyTeslaPresenter.TeslaTipsType.Q_AND_A -> "FAQ"
            AllAboutMyTeslaPresenter.TeslaTipsType.SUPERCHARGER -> "Charge with supercharger"
            AllAboutMyTeslaPresenter.TeslaTipsType.PUBLIC_CHARGER -> "Charge with public charger"
        }

    /**
     * Runs on every start and passes the flag as both value and mask, so only the translucent
     * status flag changes, and nothing happens without an attached activity.
     */
    override fun onStart() {
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
    }
}
