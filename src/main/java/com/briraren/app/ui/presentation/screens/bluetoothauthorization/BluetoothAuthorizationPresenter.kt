/*
 * Presenter that walks the user from Bluetooth permissions to location permissions to the key
 * screen. updateAuthorizationState holds all the logic and runs on each onStart and on every event
 * from the shared bus, whatever that event holds. It opens the location screen or the key screen
 * at most once each, or, while a Bluetooth permission is missing, redraws the prompt. The bus
 * subscription is kept in disposables and ends in onDestroy.
 */
package com.briraren.app.ui.presentation.screens.bluetoothauthorization

import com.briraren.presentation.definition.Base
import android.Manifest
import android.view.View

import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.app.ui.presentation.screens.localisationautorizationandroid12.LocalisationAuthorizationAndroid12Fragment
import com.briraren.app.ui.util.PermissionHelper
import com.briraren.app.ui.view.PhoenixBottomCTA
import com.virtuo.customer.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import org.koin.core.component.inject

@AnalyticsLoggerAnnotation(tag = "Bluetooth Authorisation")
class BluetoothAuthorizationPresenter(
    provider: BluetoothAuthorizationDataProvider,
    view: BluetoothAuthorizationViewProxy
) : BasePresenter<Base.IDataProvider, BluetoothAuthorizationDef.IView>(provider, view),
BluetoothAuthorizationDef.IPresenter {

    /**
     * True until the first bus event; while Bluetooth is missing, it selects the first prompt, and
     * after that event the denial prompt.
     */
    var initialCtaShown: Boolean = true
    /**
     * Set before navigating, so repeated checks open the key screen at most once.
     */
    private var keyScreenShown: Boolean = false
    /**
     * Keeps the location screen from being added twice, since onStart and bus events both re-run the check.
     */
    private var locationScreenShown: Boolean = false
    val permissionHelper: PermissionHelper by inject<PermissionHelper>()
    private val disposables = CompositeDisposable()

    init {
        val rxBus: RxBus by inject<RxBus>()
        disposables.add(rxBus.bus
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Leave the initial state and re-evaluate the screen
                initialCtaShown = false
                updateAuthorizationState()
            })
    }

    override fun onDestroy() {
        // Ends the bus subscription before the base teardown, so later bus events no longer reach
        // updateAuthorizationState.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onStart() {
        updateAuthorizationState()
    }

    /** Leaves the screen. */
    override fun finish() {
        activity?.onBackPressed()
    }

    fun updateAuthorizationState() {
        if (permissionHelper.isPermissionGranted(activity, Manifest.permission.BLUETOOTH_SCAN)
            && permissionHelper.isPermissionGranted(activity, Manifest.permission.BLUETOOTH_CONNECT)) {
            // Bluetooth is checked first. Location is then checked on every call, but the location
            // screen is added only once.
            if (!permissionHelper.hasLocationPermissions(activity)) {
                if (!locationScreenShown) {
                    locationScreenShown = true
                    addFragment(LocalisationAuthorizationAndroid12Fragment.newInstance(true), false)
                }
            } else if (!keyScreenShown) {
                keyScreenShown = true
                (activity as? ContainerActivity)?.navigateToActivity(KeyFragment::class.java.name)
            }
        } else {
            // Example: before any bus event, initialCtaShown is true, so denied is false, the
            // denial text is hidden and the button reads android_bluetooth_auth_cta. After an
            // event with a permission still missing, the text shows and the button reads
            // android_auth_deny_cta.
            val denied = !initialCtaShown
            // This needs the concrete proxy to reach its binding; any other view type throws here.
            val proxy = view as BluetoothAuthorizationViewProxy
            val binding = proxy.binding
            binding.denyDescription.visibility = if (!denied) View.GONE else View.VISIBLE
            val continueButton: PhoenixBottomCTA = binding.continueButton
            val continueButtonText = proxy.context
                .getString(if (denied) R.string.android_auth_deny_cta else R.string.android_bluetooth_auth_cta)
            continueButton.text = continueButtonText
        }
    }
}
