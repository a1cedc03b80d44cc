/*
 * Builds the rows of a price-details bottom sheet from the search manager's current state, once,
 * inside the init block, and then hands them to the view proxy's adapter. Rows are added in a
 * fixed order: the vehicle block, the options section (included mileage, extra mileage,
 * non-service options), the protections section (main insurance, then the optional second one)
 * and, last, a fees section. That last section lists the service options split out by
 * isServiceOption. createOptionElement turns each option into a row. The sheet's total amount is
 * set from totalPriceData, and a show listener is attached to the dialog.
 */
package com.briraren.app.ui.presentation.screens.pendingsearchpricedetails

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.model.server.Option
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.pendingsearchpricedetails.PendingSearchPriceDetailsAdapterItem.DetailElement
import com.briraren.app.ui.presentation.screens.pendingsearchpricedetails.PendingSearchPriceDetailsAdapterItem.SectionTitle
import com.briraren.app.ui.presentation.screens.pendingsearchpricedetails.PendingSearchPriceDetailsAdapterItem.VehicleBlock
import com.virtuo.customer.R
import dialogs.BottomSheetShowListener

@AnalyticsLoggerAnnotation(tag = "sticky footer detail screen")
class PendingSearchPriceDetailsPresenter(provider: PendingSearchPriceDetailsDataProvider, view: PendingSearchPriceDetailsViewProxy, val bottomSheet: BottomSheetDialogFragment) :
  BasePresenter<PendingSearchPriceDetailsDef.IDataProvider, PendingSearchPriceDetailsViewProxy>(provider, view), PendingSearchPriceDetailsDef.IPresenter {

  init {
    // A null total price is formatted as 0.
    val totalPrice = provider.formatPrice(provider.searchManager.totalPriceData.value ?: 0)
    val items = mutableListOf<PendingSearchPriceDetailsAdapterItem>()

    // Vehicle block
    provider.searchManager.vehicleResult?.vehicle?.let { vehicle ->

      val vehiclePrice = provider.formatPrice(provider.searchManager.vehicleResult?.result?.price?.total ?: 0)
      val pricePerDay = provider.formatPrice(provider.searchManager.vehicleResult?.result?.price?.day ?: 0)

      items.add(VehicleBlock(vehicle, vehiclePrice, pricePerDay))
    }

    // Options section
    items += SectionTitle.Options

    // mileage
    val mileageTitle = context.getString(R.string.booking_flow_summary_option_mileage_title)
    val subTitle = context.getString(R.string.booking_flow_summary_included_option)
    // The base price is shown with an "x " prefix.
    val price = "x ${provider.getBasePrice()}"
    items.add(DetailElement(mileageTitle, subTitle, price))

    // extra mileage, only when a delta is set
    provider.getPriceDelta()?.let {
      val optionTitle = context.getString(R.string.booking_flow_summary_option_extra_mileage_title)
      val totalPrice2 = provider.formatPrice((provider.searchManager.vehicleResult?.result?.pricePerKm
        ?: 0) * it)
      val subTitle2 = "${provider.formatPrice(provider.searchManager.vehicleResult?.result?.pricePerKm
        ?: 0)} x ${provider.getPriceDelta()}"
      items.add(DetailElement(optionTitle, totalPrice2, subTitle2))
    }

    // options
    val selectedOptions = provider.searchManager.selectedOptions
    // Adds mandatory options that are not insurance, tire insurance or physical, and that the user
    // has not already selected. The optionId lookup in selectedOptions keeps an option from being
    // listed twice. A null options list yields no rows.
    val optionsList = provider.searchManager.vehicleResult?.result?.options?.filter {
      !it.isInsurance && !it.isTiresInsurance && !it.isPhysical && it.isMandatory && selectedOptions.firstOrNull { opt ->
        it.optionId == opt.optionId
      } == null
    } ?: emptyList()
    // first holds the service options from both lists, which go under Fees; second holds the rest,
    // shown here under Options.
    val totalOptions = optionsList.plus(selectedOptions).partition(PendingSearchPriceDetailsPresenter::isServiceOption)
    totalOptions.second.forEach { items.add(createOptionElement(it)) }


    // Insurance
    val insuranceOption = provider.searchManager.insuranceCode?.let { code ->
      provider.searchManager.vehicleResult?.result?.options?.firstOrNull { option ->
        option.optionId == code
      }
    }
    // hasNoInsurance is true when there is no insurance code, or when no option has that id; the
    // section holder uses it to show its not-yet-selected label.
    items.add(SectionTitle.Protections(hasNoInsurance = insuranceOption == null))
    insuranceOption?.let { items.add(createOptionElement(it)) }

    // display the optional option if the user selected one
    provider.searchManager.secondInsuranceCode?.let { code ->
      provider.searchManager.vehicleResult?.result?.options?.firstOrNull { option ->
        option.optionId == code
      }?.let { items.add(createOptionElement(it)) }
    }

    // The Fees title is added only when at least one service option exists.
    if (totalOptions.first.isNotEmpty()) {
      items.add(SectionTitle.Fees)
      totalOptions.first.forEach { items.add(createOptionElement(it)) }
    }

    view.viewBinding.totalAmount.text = totalPrice
    view.adapter.submitList(items)

    // If the dialog is still null at this point, no show listener is attached.
    bottomSheet.dialog?.setOnShowListener(BottomSheetShowListener())
  }

  /**
   * The subtitle is a per-day price only for options that are not services, not mandatory and not
   * gifts; all others get a null subtitle, which the row holder hides. The total text is picked by
   * the first matching case. Because insurance is checked first, a zero-priced insurance option
   * shows the free-protection text even if its code is also a service code. A zero-priced service
   * shows the included-fee text, any other zero-priced option shows the included-option text, and
   * anything else shows its formatted total.
   */
  private fun createOptionElement(option: Option): DetailElement {
    val isService = isServiceOption(option)
    val subTitle = if (!isService && !option.isMandatory && !option.isGift) {
      (dataProvider as PendingSearchPriceDetailsDataProvider).formatPrice(option.price.day).let {
        context.getString(R.string.concat, it, context.getString(R.string.price_per_day))
      }
    } else null

    val optionTitle = option.label
    val totalPrice = if (option.isInsurance && option.price.total == 0) context.getString(R.string.booking_flow_summary_free_protection)
    else if (isServiceOption(option) && option.price.total == 0) context.getString(R.string.booking_flow_summary_included_fee)
    else if (option.price.total == 0) context.getString(R.string.booking_flow_summary_included_option)
    else (dataProvider as PendingSearchPriceDetailsDataProvider).formatPrice(option.price.total)


    return DetailElement(optionTitle, totalPrice, subTitle)
  }

  companion object {
    /**
     * Returns false when the code is null; otherwise it is true only for the four listed codes.
     */
    fun isServiceOption(option: Option): Boolean {
      return when (option.code ?: return false) {
        "airport-valet" -> true
        "delivery" -> true
        "collect" -> true
        "young-driver" -> true
        else -> false
      }
    }
  }
}
