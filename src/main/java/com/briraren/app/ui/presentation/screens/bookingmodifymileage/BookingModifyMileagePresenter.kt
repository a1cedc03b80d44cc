/*
 * Drives the mileage screen. On construction it either sends the minimum, maximum and daily limit
 * to the view, or logs and goes back when no quotation was given. On start it normalizes the
 * pending mileage held by the shared update manager, rounding it up to the step and capping it at
 * the max distance with a banner. It then moves the seek bar to match. The step and unit getters
 * are also read by the view proxy.
 */
package com.briraren.app.ui.presentation.screens.bookingmodifymileage

import android.os.Build
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.virtuo.customer.R
import kotlin.math.ceil

@AnalyticsLoggerAnnotation(tag = "Extend Add Mileage")
class BookingModifyMileagePresenter(
    provider: BookingModifyMileageDataProvider,
    view: BookingModifyMileageViewProxy
) : BasePresenter<BookingModifyMileageDef.IDataProvider, BookingModifyMileageDef.IView>(
    dataProvider = provider,
    view = view
), BookingModifyMileageDef.IPresenter {

    init {
        if (provider.hasQuotationResult) {
            val minDistance = provider.currentMileage
            val maxDistance = provider.quotationResult.maxDistance
            val distanceLeftToday = provider.quotationResult.maxDistancePerDay
            view.bindData(
                minMileage = minDistance,
                maxMileage = maxDistance,
                distanceLeftToday = distanceLeftToday
            )
        } else {
            CrashlyticsUtil.logException(Exception("Unable to open mileage extension screen due to missing data"))
            // With no activity attached, the safe call does nothing and the screen stays open.
            activity?.onBackPressed()
        }
    }

    override fun onStart() {
        val provider = dataProvider as BookingModifyMileageDataProvider
        val maxDistance = provider.quotationResult.maxDistance
        // selectedMileage is recomputed on every read, so each check below sees the value just
        // written to pendingMileage.
        if (provider.selectedMileage >= 0) {
            // Round the selected mileage up to the next step
            if (provider.selectedMileage % mileageStep > 0) {
                // Rounds up to the next multiple of the step. For example, 333 with step 10 gives
                // (33 + 1) * 10 = 340; a value already on a multiple is left alone.
                provider.updateBookingManager.value.pendingMileage =
                    ((provider.selectedMileage / mileageStep + 1) * mileageStep)
            }
            // Selected mileage over the max distance, limit it
            if (provider.selectedMileage > maxDistance) {
                provider.updateBookingManager.value.pendingMileage =
                    maxDistance
                val maxDistanceFormatted = "$maxDistance $mileageUnit"
                val bookingPrice = provider.quotationResult.booking?.price ?: 0
                showErrorBanner(
                    activity!!.getString(
                        R.string.help_me_mileage_popin,
                        maxDistanceFormatted,
                        mileageUnit,
                        PriceUtil.formatCurrency(bookingPrice, provider.quotationResult.booking?.currency),
                        mileageUnit
                    )
                )
            }
            (view as BookingModifyMileageViewProxy).binding.progressBar.apply {
                // setProgress with an animate flag exists only from API level N, so older versions
                // assign progress directly. Progress is the added mileage rounded up to the step:
                // selected 340, current 300 and step 10 give ceil(4.0) * 10 = 40. The change
                // triggers the view's seek bar listener, which writes pendingMileage again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setProgress(
                        (
                            ceil(
                                (
                                    provider.selectedMileage -
                                        provider.currentMileage
                                    ).toDouble() / mileageStep
                            ).toInt() * mileageStep
                            ),
                        true
                    )
                } else {
                    progress = (
                        ceil(
                            (
                                provider.selectedMileage -
                                    provider.currentMileage
                                ).toDouble() / mileageStep
                        ).toInt() * mileageStep
                        )
                }
            }
        }
    }

    /**
     * Finds the booking's parking, maps its id to an agglomeration name, and formats the mileage
     * with that name, the pricing rules and the context.
     */
    fun formatMileage(mileage: Int): String {
        val provider = dataProvider as BookingModifyMileageDataProvider
        val conf = provider.locations.value
        val agglomeration =
            conf.getAgglomerationNameForParking(
                conf.findParkingById(
                    provider.quotationResult.booking?.parkingId
                )?.id
            )
        return MileageUtil.formatMileageForCountryCode(
            mileage,
            agglomeration,
            provider.configurationLoader.value.pricingRules,
            context
        )
    }

    /**
     * 10 when the quotation's maxDistance is at most 1000, otherwise 50.
     */
    val mileageStep: Int
        get() = if ((dataProvider as BookingModifyMileageDataProvider).quotationResult.maxDistance <= 1000) 10 else 50

    val mileageUnit: String
        get() {
            val provider = dataProvider as BookingModifyMileageDataProvider
            // Miles apply when a pricing rule matches the booking's country code and has isMi set.
            // Otherwise, including when there is no booking, the km string is used.
            return provider.configurationLoader.value.pricingRules.find {
                it.code == provider.quotationResult.booking?.countryCode && it.isMi
            }?.let { context!!.getString(R.string.mileage_in_mile) }
                ?: context!!.getString(R.string.mileage_in_km)
        }
}
