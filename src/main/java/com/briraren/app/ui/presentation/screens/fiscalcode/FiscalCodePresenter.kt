/*
 * Fills the fiscal code popin once, when the presenter is built, from the fiscality the provider
 * finds. Whether its value is blank picks a "set" or an "update" title, and the value pre-fills
 * the field. The opt-out control shows only when the fiscality is optional. An info line built
 * from an icon and the fiscality title is hidden when the driver licence was just updated. On
 * destroy the presenter hides the keyboard before the base teardown runs.
 */
package com.briraren.app.ui.presentation.screens.fiscalcode

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.viewproxy.BasePopinViewProxy
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.inject

/**
 * Presenter class for Fiscal Code
 *
 * Implementation of [BasePresenter] with [FiscalCodeViewProxy] concrete viewProxy and [FiscalCodeDataProvider] concrete [BaseDataProvider]
 */
@AnalyticsLoggerAnnotation(tag = "Fiscal Code")
class FiscalCodePresenter(
    provider: FiscalCodeDataProvider,
    view: FiscalCodeViewProxy,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    val fiscalCodeSlug: String,
    val booking: Booking?,
    val otherBooking: Booking?,
    isDriverLicenseUpdated: Boolean,
) : BasePresenter<FiscalCodeDef.IDataProvider, FiscalCodeDef.IView>(provider, view), FiscalCodeDef.IPresenter {

    /**
     * Exposes the lifecycle scope, so coroutines launched through the base presenter are cancelled
     * along with the host lifecycle.
     */
    override val coroutineScope: CoroutineScope
        get() = lifecycleCoroutineScope

    private val rxBus: RxBus by inject()

    init {
        // May be null; every use below goes through safe calls, so a null fiscality gives the
        // "set" title, an empty field and a hidden opt-out.
        val fiscality = provider.findFiscality()
        view.binding.apply {
            // isNullOrBlank covers a null fiscality, a null value and whitespace, so a value of "
            // " still selects the set title.
            BasePopinViewProxy.emphasizeTitle(
                title,
                if (fiscality?.value.isNullOrBlank()) R.string.fiscal_code_set_title else R.string.fiscal_code_update_title,
            )

            fiscalCode.setText(fiscality?.value)
            // Comparing with true treats a null isOptional as not optional.
            declareToNotHaveFiscalCode.visibility = if (fiscality?.isOptional == true) View.VISIBLE else View.GONE

            // Falls back to an empty name so the format argument is never the text "null".
            val fiscalCodeName = fiscality?.title ?: ""
            VirtuoEmphasizeText.create(view.context).apply {
                setImageResource(R.drawable.ic_info_new, R.color.virtuoSubtitles)
                setSentence("IMAGE_PLACEHOLDER ${view.context.getString(R.string.fiscal_code_info, fiscalCodeName)}")
                applyTo(helpToFill)
            }

            // This is decided only here, after the info text is built, so the text exists even
            // when it is hidden.
            helpToFill.visibility = if (isDriverLicenseUpdated) View.GONE else View.VISIBLE
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, so the keyboard is dismissed before the base teardown.
        AndroidUtil.hideKeyboard(activity)
        super.onDestroy()
    }
}
