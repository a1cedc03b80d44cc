/*
 * Tracks which troubleshooting step the key connection issue screen is on by saving the step name
 * in shared preferences, and closes the screen once the car reports a connection. advanceStep
 * reads the saved step through loadStep, picks the next one in a fixed order, saves it, and
 * returns it. refreshStep passes that result to the presenter's showStep. setupConnection
 * suspends, collecting until its coroutine is cancelled. Both presenter casts require the
 * presenter to be a KeyConnectionIssuePresenter.
 */
package com.briraren.app.ui.presentation.screens.keyconnectionissue

import com.briraren.app.core.model.server.Init
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.screens.keyconnectionissue.KeyConnectionIssuePresenter.Step
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.flow.collectLatest
import org.koin.core.qualifier.named

class KeyConnectionIssueDataProvider : BaseDataProvider<KeyConnectionIssueDef.IPresenter>(), KeyConnectionIssueDef.IDataProvider {
    private val preferences by lazy { getKoin().get<VPreference>() }
    private val configurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    /**
     * The Koin lookups are lazy, so each scope is created or reused on first access.
     */
    private val vehicleStateManager by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>() }

    fun loadStep(): KeyConnectionIssuePresenter.Step {
        // Both a missing value and a stored name that matches no Step fall back to REBOOT_APP.
        return preferences.preferences.getString("SHARED_PREFERENCES_STEP", null)?.let { try { Step.valueOf(it) } catch (e: IllegalArgumentException) { null } } ?: Step.REBOOT_APP
    }

    fun refreshStep() {
        (presenter as KeyConnectionIssuePresenter).showStep(advanceStep())
    }

    fun advanceStep(): KeyConnectionIssuePresenter.Step {
        // Example: with nothing stored, REBOOT_APP is loaded, so APP_VERSION is returned and
        // saved. Any step not listed, such as CONTACT_NUMBERS, throws an Error.
        val step = when (loadStep()) {
            Step.REBOOT_APP -> Step.APP_VERSION
            Step.APP_VERSION -> Step.APP_VERSION_UPDATED
            Step.APP_VERSION_UPDATED -> Step.REBOOT_BLUETOOTH
            Step.REBOOT_BLUETOOTH -> Step.CONTACT_SUPPORT
            Step.CONTACT_SUPPORT -> Step.CONTACT_NUMBERS
            else -> throw Error("No further step!")
        }
        preferences.preferences.edit().putString("SHARED_PREFERENCES_STEP", step.name).apply()
        // The last step restarts the flow next time
        if (step == Step.CONTACT_NUMBERS) {
            // The name was just saved and is removed at once, so the following loadStep returns
            // REBOOT_APP.
            preferences.preferences.edit().remove("SHARED_PREFERENCES_STEP").apply()
        }
        return step
    }

    // Leaves the screen as soon as the car is connected
    suspend fun setupConnection() {
        // A later connector cancels the inner collect of the previous one, so each new connector
        // is observed.
        vehicleStateManager.connectorFlow().collectLatest { connector ->
            connector?.observeStateFlow()?.collect {
                // The saved step is cleared before leaving, so the next visit starts again at
                // REBOOT_APP.
                if (connector.isConnectedToVehicle) {
                    preferences.preferences.edit().remove("SHARED_PREFERENCES_STEP").apply()
                    (presenter as KeyConnectionIssuePresenter).activity?.onBackPressed()
                }
            }
        }
    }

    /** The help line numbers offered at the last step. */
    val contacts: List<Init.Contact>
        get() = configurationLoader.contacts.filter { it.isHelp }
}
