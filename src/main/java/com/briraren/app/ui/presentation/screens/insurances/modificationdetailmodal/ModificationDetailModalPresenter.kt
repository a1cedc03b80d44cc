/*
 * Fills the modification detail sheet once, while the presenter is constructed. The booked
 * protection and the newly chosen primary option are looked up among the selected search result's
 * options, along with the booked and chosen add-ons. These feed calculatePriceDifference for the
 * sticky footer and createDetailElement for the list rows. Closing only dismisses the bottom sheet
 * passed in by the fragment.
 */
package com.briraren.app.ui.presentation.screens.insurances.modificationdetailmodal

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineScope

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.R
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.core.util.getDurationInDays
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.insurances.calculatePriceDifference
import com.briraren.app.ui.presentation.screens.pendingsearchpricedetails.PendingSearchPriceDetailsAdapterItem

import java.text.NumberFormat

@AnalyticsLoggerAnnotation(tag = "No protections modal")
class ModificationDetailModalPresenter(
    provider: ModificationDetailModalDataProvider,
    view: ModificationDetailModalViewProxy,
    private val bottomSheet: BottomSheetDialogFragment,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
) : BasePresenter<ModificationDetailModalDef.IDataProvider, ModificationDetailModalDef.IView>(provider, view), ModificationDetailModalDef.IPresenter {

    override val coroutineScope: CoroutineScope = lifecycleCoroutineScope

    init {
        // Takes the id of the booking's first protection option and returns the matching option
        // from the selected result, so its price comes from that result, not from the booking.
        val existingOption = provider.getUpdateBookingManager().booking?.options
            ?.firstOrNull { it.isProtection }
            ?.id
            ?.let { existingId ->
                provider.getAvailableOptions().firstOrNull { it.id == existingId }
            }

        // Without a matching booked protection the whole block is skipped, so no footer values are
        // set and no list is submitted.
        if (existingOption != null) {
            // Null when no primary code is set or the code is not among the result's options, and
            // the new row is then left out below.
            val newOption = provider.getUpdateBookingManager().primaryOptionCode
                ?.let { newId ->
                    provider.getAvailableOptions().firstOrNull { it.id == newId }
                }

            // Inco options are matched against all search-result options, not only the available
            // ones. Each must carry the right flag and the stored id.
            // The tyre cover on the booking, and the one picked in this modification.
            val bookedAddOnId = provider.getUpdateBookingManager().booking?.options?.firstOrNull { it.isAddOn }?.id
            val existingIncoOption = provider.getUpdateBookingManager().findSelectedResult()?.options?.firstOrNull {
                it.isAddOn && it.id == bookedAddOnId
            }
            val newIncoOption = provider.getUpdateBookingManager().findSelectedResult()?.options?.firstOrNull {
                it.isAddOn && it.id == provider.getUpdateBookingManager().secondaryOptionCode
            }

            val price = calculatePriceDifference(
                existingOption = existingOption,
                newOption = newOption,
                existingIncoOption = existingIncoOption,
                newIncoOption = newIncoOption,
            )

            view.binding.apply {
                stickyFooter.pricePerDay = price.pricePerDay
                stickyFooter.totalPrice = price.totalPrice
                // Falls back to one day when there is no booking, the same fallback
                // createDetailElement uses.
                stickyFooter.durationInDays = provider.getUpdateBookingManager().booking?.let { getDurationInDays(it.startDate, it.endDate) } ?: 1f
                stickyFooter.currencyCode = provider.getUpdateBookingManager().booking?.currencyCode
            }

            val elements = mutableListOf<PendingSearchPriceDetailsAdapterItem>().apply {
                add(PendingSearchPriceDetailsAdapterItem.SectionTitle.Protections(hasNoInsurance = false))

                // True whenever the booked protection's id differs from the booked add-on's id,
                // including when no booked add-on matched (null).
                val isExistingOptionChanged = existingOption.id != existingIncoOption?.id
                // With neither a new option nor a new add-on, both sides are null and this is
                // false.
                val isNewOptionChanged = newOption?.id != newIncoOption?.id

                // Passed as refunded, a true flag shows this option's total as a negative amount,
                // so a total of 50 is shown as -50.
                add(createDetailElement(existingOption, isExistingOptionChanged))
                newOption?.let {
                    add(createDetailElement(it, isNewOptionChanged))
                }
                // Options from the search result are only listed when they replace a booked one
                existingIncoOption?.takeIf { isExistingOptionChanged }?.let {
                    add(createDetailElement(it, false))
                }
                newIncoOption?.takeIf { isNewOptionChanged }?.let {
                    add(createDetailElement(it, false))
                }
            }

            view.priceDetailsAdapter.submitList(elements)
        }
    }

    fun createDetailElement(
        option: Option,
        refunded: Boolean,
    ): PendingSearchPriceDetailsAdapterItem.DetailElement {
        // The interface type declares no members, so the concrete provider is needed; the cast
        // throws ClassCastException for any other provider.
        val provider = dataProvider as ModificationDetailModalDataProvider
        // Formats the booking length with the default locale, so 4f gives "4" and 2.5f gives "2.5"
        // in an English locale; with no booking the count is 1.
        val format = NumberFormat.getInstance().format(provider.getUpdateBookingManager().booking?.let { getDurationInDays(it.startDate, it.endDate) } ?: 1f).toString()
        // The per-day price in the selected result's currency, then " x " and the day count; for
        // example, a daily price over 4 days ends in "x 4".
        val quantity = "${PriceUtil.formatPrice(option.price.pricePerDay, provider.getUpdateBookingManager().findSelectedResult()?.currencyCode ?: "")} x $format"

        return PendingSearchPriceDetailsAdapterItem.DetailElement(
            name = if (option.protectionType == Option.ProtectionType.None) {
                option.name
            } else {
                context.getString(R.string.common_insuranceTypeWithVendors, option.name)
            },
            totalPrice = PriceUtil.formatPrice(
                (if (refunded) -option.price.totalPrice else option.price.totalPrice),
                provider.getUpdateBookingManager().findSelectedResult()?.currencyCode ?: "",
            ),
            subtitle = quantity,
        )
    }

    override fun onCloseButtonClicked() {
        bottomSheet.dismiss()
    }
}
