/*
 * Presents the result of redeeming a partner credit. At construction it fills the title with the
 * formatted redeemed amount, emphasized and set in italics, and fills the header with the
 * partner's name, so the screen is complete before any later lifecycle call. It also acts as the
 * screen's analytics source, reporting the current fragment's class name. It posts a
 * PartnerCreditRedeemedEvent on the injected RxBus whenever isSyveFenVerifyPictures is queried.
 */
package com.briraren.app.ui.presentation.screens.partnercreditredeemed

import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.PartnerCreditRedeemedEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.model.server.RedeemPartnershipResult
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.virtuo.customer.R

import org.koin.core.component.inject

@AnalyticsLoggerAnnotation
class PartnerCreditRedeemedPresenter(
    provider: PartnerCreditRedeemedDataProvider,
    view: PartnerCreditRedeemedViewProxy,
    redeemResult: RedeemPartnershipResult,
) :
    BasePresenter<PartnerCreditRedeemedDataProvider, PartnerCreditRedeemedViewProxy>(provider, view), PartnerCreditRedeemedDef.IPresenter,
    AsyncAnalyticsRetriever {

    /**
     * Koin's inject is lazy, so the bus is only looked up when isSyveFenVerifyPictures first runs.
     */
    private val rxBus: RxBus by inject()

    init {
        // Amount and currency are formatted together once here, then passed as the format argument
        // of the title string.
        val amountRedeemed = PriceUtil.formatCurrency(
            redeemResult.amountRedeemed,
            redeemResult.amountCurrency,
        )
        val partnerName = redeemResult.partnerName

        with(view.binding) {
            // The emphasis helper takes its context from the title view, and applyTo writes the
            // styled text back into that same view.
            VirtuoEmphasizeText(title.context).apply {
                emphasize(
                    title.resources.getString(
                        R.string.partner_rental_credit_redeemed_title,
                        amountRedeemed
                    )
                )
                setItalic(true)
            }.applyTo(title)

            header.text = view.context.resources.getString(
                R.string.partner_rental_credit_redeemed_header,
                partnerName
            )
        }
    }

    override fun getScreenName(): String {
        // Falls back to an empty name when there is no current fragment.
        return (currentFragment?.javaClass?.name ?: "")
    }

    /**
     * Nothing to load, since all content comes from the redemption result already applied in init.
     */
    override fun prepare() {
    }

    override fun analyticsEnabled() {
    }

    override fun fragmentContainerIdentifier() {
    }

    /**
     * Each call posts a PartnerCreditRedeemedEvent on the bus. The check is always false, because
     * this class does not extend SyveFenVerifyPicturesPresenter.
     */
    override fun isSyveFenVerifyPictures(): Boolean {
        rxBus.subject.onNext(PartnerCreditRedeemedEvent())
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }
}
