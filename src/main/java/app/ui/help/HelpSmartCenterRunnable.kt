package app.ui.help

import com.briraren.app.core.model.Feature
import com.briraren.app.ui.presentation.screens.help.HelpDef
import com.briraren.app.ui.presentation.screens.help.HelpPresenter
import com.briraren.app.ui.presentation.screens.help.HelpViewProxy

/**
 * Refreshes the search bar from the TalviZaCenter feature flag. caseId 0 passes true as the
 * second argument, and any other value passes false.
 */
internal class HelpSmartCenterRunnable(
    private val view: HelpDef.IView,
    private val presenter: HelpPresenter,
    private val caseId: Int
) : Runnable
{
    override fun run() {
        when (caseId) {
            0 -> {
                val menuValue = presenter.featureManager.isEnabled(Feature.TalviZaCenter)
                (view as HelpViewProxy).updateSearchBar(menuValue, true)
            }

            else -> {
                val menuValue = presenter.featureManager.isEnabled(Feature.TalviZaCenter)
                (view as HelpViewProxy).updateSearchBar(menuValue, false)
            }
        }
    }
}
