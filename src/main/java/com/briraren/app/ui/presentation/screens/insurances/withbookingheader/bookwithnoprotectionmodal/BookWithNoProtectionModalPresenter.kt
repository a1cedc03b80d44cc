/*
 * Drives the no-protection confirmation sheet. On creation it looks up the selected vehicle's
 * no-protection option, shows it in the detail view and remembers its id. If no displayable
 * protection can be built, it logs the failure and closes at once. The view proxy sets
 * protectionSelected before calling dismissModal, which either logs that the user went back to
 * pick a protection or publishes the no-protection choice, and then dismisses.
 */
package com.briraren.app.ui.presentation.screens.insurances.withbookingheader.bookwithnoprotectionmodal

import com.briraren.presentation.definition.Base

import androidx.lifecycle.LifecycleCoroutineScope

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.core.bus.event.ProtectionSelectionEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.model.server.createDisplayableProtection
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter

import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "No protections modal")
class BookWithNoProtectionModalPresenter(
    provider: BookWithNoProtectionModalDataProvider,
    view: BookWithNoProtectionModalViewProxy,
    private val bottomSheet: BottomSheetDialogFragment,
    lifecycleCoroutineScope: LifecycleCoroutineScope
): BasePresenter<BookWithNoProtectionModalDef.IDataProvider, Base.IView>(provider, view),
    BookWithNoProtectionModalDef.IPresenter {

    override val coroutineScope: CoroutineScope = lifecycleCoroutineScope

    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    var protectionSelected: Boolean = false

    /** The "no protection" option this modal offers. */
    private var noProtectionId: String? = null

    init {
        // A missing vehicle, result or option list leaves both the option and the stored id null.
        val noProtectionOption = provider.searchManager.selectedVehicle?.result
            ?.options?.find {
                it.isProtection && it.protectionType == Option.ProtectionType.None
            }
        val currency = provider.searchManager.selectedVehicle?.result?.currency

        noProtectionId = noProtectionOption?.id
        noProtectionOption.createDisplayableProtection(currency, null)?.also {
            view.binding.noProtectionDetail.setProtection(it)
        } ?: run {
            // This path runs inside init, where protectionSelected is still false, so dismissModal
            // logs the select-protection event before dismissing.
            CrashlyticsUtil.logException(Exception("Unable to open with null protection"))
            dismissModal()
        }
    }

    /**
     * Called both by the view proxy's buttons and from init when the option cannot be shown.
     */
    fun dismissModal() {
        if (!protectionSelected) {
            analyticsManager.logEvent(AnalyticsEvent("no_protections_modal_select_protection"))
        } else {
            // The protections step books with the "no protection" option.
            noProtectionId?.let {
                (dataProvider as BookWithNoProtectionModalDataProvider).searchManager.protectionSelectionEvent.value =
                    ProtectionSelectionEvent.ProtectionSelected(it)
            }
        }

        // The sheet is dismissed in both branches, even when no id was stored and no event was
        // published.
        bottomSheet.dismiss()
    }
}
