/*
 * Fills the no-protection modal while it is being created. It reads the selected result from the
 * booking-update manager, builds a displayable "no protection" offer and a matching "no tyre
 * protection" offer, and puts both into the bound layout. If no displayable protection can be
 * built, it reports an exception and closes at once. Both buttons in the view proxy end in
 * dismissModal, which logs an analytics event only while protectionSelected is still false.
 */
package com.briraren.app.ui.presentation.screens.insurances.modifywithnoprotectionmodal

import kotlinx.coroutines.CoroutineScope
import com.briraren.presentation.definition.Base

import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.model.server.createDisplayableProtection
import com.briraren.app.core.model.server.createDisplayableTireProtection
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation("No protections modal")
internal class ModifyWithNoProtectionModalPresenter(provider: ModifyWithNoProtectionModalDataProvider, view: ModifyWithNoProtectionModalViewProxy, private val bottomSheet: BottomSheetDialogFragment, lifecycleCoroutineScope: LifecycleCoroutineScope) :
    BasePresenter<ModifyWithNoProtectionModalDef.IDataProvider, Base.IView>(provider, view),
    ModifyWithNoProtectionModalDef.IPresenter {
    // Resolved from the shared "environmentScope" Koin scope
    val analyticsManagerLazy = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    /**
     * The view proxy's "select another protection" button sets this to true before dismissing,
     * which suppresses the event in dismissModal.
     */
    var protectionSelected = false

    override val coroutineScope: CoroutineScope = lifecycleCoroutineScope

    init {
        val manager = provider.updateBookingManager
        val result = manager.findSelectedResult()
        // This is null when there is no selected result or it has no protection option of type
        // None, and createDisplayableProtection is then called on that null.
        val noneIsPossible = result?.options?.firstOrNull {
            it.isProtection && it.protectionType == Option.ProtectionType.None
        }
        val protection = noneIsPossible.createDisplayableProtection(result?.currency, null)
        if (protection == null) {
            CrashlyticsUtil.recordException(Exception("Unable to open with null protection"))
            // This call works from init because analyticsManagerLazy is declared above this block
            // and is already initialized. The flag is still false here, so this path also logs the
            // event.
            dismissModal()
        } else {
            val noneTireProtectionPossible = result?.options?.firstOrNull {
                it.isTiresInsurance && it.protectionType == Option.ProtectionType.None
            }
            // The tyre cover picked in this modification, else the booked one.
            val userTireProtection = result?.options?.firstOrNull { it.id == manager.secondaryOptionCode }
                ?: manager.booking?.options?.firstOrNull { it.isTiresInsurance }
            val tireProtection =
                noneTireProtectionPossible.createDisplayableTireProtection(
                    getContext(),
                    getPrice = { PriceUtil.formatPrice(it, result?.currency.orEmpty()) },
                    isSelected = userTireProtection?.protectionType == Option.ProtectionType.None
                )

            view.binding.noProtectionDetail.protection = protection
            view.binding.noProtectionDetail.tireProtection = tireProtection
        }
    }

    fun dismissModal() {
        if (!protectionSelected) {
            analyticsManagerLazy.value.logEvent(AnalyticsEvent("no_protections_modal_select_protection"))
        }
        bottomSheet.dismiss()
    }
}
