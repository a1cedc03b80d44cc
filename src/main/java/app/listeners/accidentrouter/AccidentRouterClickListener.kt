/*
 * Handles taps on the accident router screen, with one listener per button and the button's action
 * code from the private constants. The four yes/no codes select one button of a pair on the view
 * binding and clear its partner, then ask the view proxy to refresh the continue button. Any other
 * code reads the two yes buttons back. It then resets the shared accident manager held by the
 * presenter's data provider, stores new settings built from those two flags and opens the accident
 * screen.
 */
package app.listeners.accidentrouter

import android.view.View
import com.briraren.app.core.manager.AccidentManager
import com.briraren.app.ui.presentation.screens.accident.AccidentFragment
import com.briraren.app.ui.presentation.screens.accidentrouter.AccidentRouterDataProvider
import com.briraren.app.ui.presentation.screens.accidentrouter.AccidentRouterPresenter
import com.briraren.app.ui.presentation.screens.accidentrouter.AccidentRouterViewProxy

class AccidentRouterClickListener(viewProxy: AccidentRouterViewProxy, action: Int) : View.OnClickListener {

    private val viewProxy: AccidentRouterViewProxy = viewProxy
    private val action: Int = action

    override fun onClick(view: View) {

        when (action) {
            ACTION_ASSISTANCE_YES -> {
                viewProxy.binding.assistanceYesButton.isSelected = true
                viewProxy.binding.assistanceNoButton.isSelected = false
                viewProxy.updateContinueButtonState()
            }
            ACTION_ASSISTANCE_NO -> {
                viewProxy.binding.assistanceYesButton.isSelected = false
                viewProxy.binding.assistanceNoButton.isSelected = true
                viewProxy.updateContinueButtonState()
            }
            ACTION_THIRDPARTY_YES -> {
                viewProxy.binding.thirdpartyYesButton.isSelected = true
                viewProxy.binding.thirdpartyNoButton.isSelected = false
                viewProxy.updateContinueButtonState()
            }
            ACTION_THIRDPARTY_NO -> {
                viewProxy.binding.thirdpartyYesButton.isSelected = false
                viewProxy.binding.thirdpartyNoButton.isSelected = true
                viewProxy.updateContinueButtonState()
            }
            else -> {
                val presenter = viewProxy.getPresenter() as AccidentRouterPresenter
                // An unselected yes button reads as false, exactly like choosing no, so a pair
                // that was never tapped counts as no.
                val isAssistance = viewProxy.binding.assistanceYesButton.isSelected
                val isThirdParty = viewProxy.binding.thirdpartyYesButton.isSelected
                val dataProvider = presenter.dataProvider as AccidentRouterDataProvider
                // Reset any previous accident flow before starting a new one
                val accidentManager = dataProvider.accidentManager
                // Clearing the step, index, settings, causes, description and sent flag stops a
                // new flow from carrying over the previous report's position, answers or sent
                // state.
                accidentManager.currentStep = null
                accidentManager.currentStepIndex = 0
                accidentManager.accidentSettings = null
                accidentManager.accidentCauses = null
                accidentManager.description = null
                accidentManager.sent = false
                // This has to come after the reset, which nulls the settings. For example,
                // assistance yes and third party no gives AccidentSettings(true, false).
                dataProvider.accidentManager.accidentSettings = AccidentManager.AccidentSettings(isAssistance, isThirdParty)
                presenter.navigateTo(AccidentFragment(), false)
            }
        }
    }

    /**
     * Codes 0 to 3 are the toggles, and any other constructor value falls through to the continue
     * branch.
     */
    private companion object {
        private const val ACTION_ASSISTANCE_YES = 0
        private const val ACTION_ASSISTANCE_NO = 1
        private const val ACTION_THIRDPARTY_YES = 2
        private const val ACTION_THIRDPARTY_NO = 3
    }
}
