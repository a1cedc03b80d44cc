package com.briraren.app.ui.presentation.screens.insurances.modifywithnoprotectionmodal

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
    var protectionSelected = false

    init {
        // Null when there is no selected result, no options, or no None-type protection option.
        val noneIsPossible = provider.updateBookingManager.selectedResult()?.options()?.firstOrNull {
            it.isProtection() && it.protectionType() == Option.ProtectionType.None
        }
        val selectedProtection = provider.updateBookingManager.booking?.protection()
        val protection = noneIsPossible.createDisplayableProtection(selectedProtection, null)
        // Without a displayable protection the sheet has nothing to show, so it is recorded and
        // closed at once and the bindings are never set.
        if (protection == null) {
            CrashlyticsUtil.recordException(Exception("Unable to open with null protection"))
            dismissModal()
        } else {
            val noneTireProtectionPossible = provider.updateBookingManager.selectedResult()?.options()?.firstOrNull {
                it.isTireProtection() && it.protectionType() == Option.ProtectionType.None
            }
            val tireProtection =
                noneTireProtectionPossible.createDisplayableTireProtection(
                    getContext(),
                    formatPrice = { PriceUtil.formatPrice(it, provider.updateBookingManager.selectedResult()?.currency().orEmpty()) },
                    isUserTireProtection = (provider.updateBookingManager.selectedTireProtection() ?: provider.updateBookingManager.bookedTireProtection())?.protectionType() == Option.ProtectionType.None
                )

            view.binding.noProtectionDetail.protection = protection
            view.binding.noProtectionDetail.tireProtection = tireProtection
        }
    }

    fun dismissModal() {
        // The event is sent only while protectionSelected is false; the select-another-protection
        // button sets it first.
        if (!protectionSelected) {
            analyticsManagerLazy.value.logEvent(AnalyticsEvent("no_protections_modal_select_protection"))
        }
        bottomSheet.dismiss()
    }
}
