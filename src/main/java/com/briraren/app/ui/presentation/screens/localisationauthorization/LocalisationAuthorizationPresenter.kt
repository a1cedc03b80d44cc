/*
 * Checks location permission each time the screen starts, and again after each permission result
 * posted on the app's event bus. With permission, it goes on to the key screen when opened from
 * the key flow, or else closes itself. Without permission, it updates the view to show whether the
 * user has already refused. firstRequest links the two paths: it starts true and becomes false
 * after the first result.
 */
package com.briraren.app.ui.presentation.screens.localisationauthorization

import com.briraren.app.core.bus.event.PermissionResultEvent
import com.briraren.presentation.definition.Base

import androidx.core.view.isVisible
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.app.ui.util.PermissionHelper
import com.virtuo.customer.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.inject

@AnalyticsLoggerAnnotation(tag = "Localisation Authorisation")
class LocalisationAuthorizationPresenter(
    dataProvider: LocalisationAuthorizationDataProvider, viewProxy: LocalisationAuthorizationViewProxy, private val fromKey: Boolean
) : BasePresenter<Base.IDataProvider, LocalisationAuthorizationDef.IView>(dataProvider, viewProxy),
    LocalisationAuthorizationDef.IPresenter {

    private val rxBus by inject<RxBus>()
    val permissionHelper by inject<PermissionHelper>()
    /**
     * Never set back to true, so after any result the screen keeps showing the refused state.
     */
    var firstRequest = true

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Subscribed in init, so events arrive from construction until onDestroy clears the
     * disposables; every PermissionResultEvent counts, whatever permission it concerned.
     */
    init {
        // Register for the result of the permissions request
        disposables.add(
            rxBus.events
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (event is PermissionResultEvent) {
                        firstRequest = false
                        checkLocationPermission()
                    }
                }
        )
    }

    override fun onDestroy() {
        disposables.clear()

        super.onDestroy()
    }

    override fun onStart() {
        checkLocationPermission()
    }

    fun checkLocationPermission() {
        val hasPermission = permissionHelper.hasLocationPermissions(activity)
        if (hasPermission) {
            // The permission has been granted, proceed
            if (fromKey) {
                (activity as? ContainerActivity)?.navigateToActivity(KeyFragment::class.java.name)
            } else {
                // Closes this screen through the activity's back handling.
                activity.onBackPressed()
            }
        } else {
            // The permission has not been granted, display the button according to the user
            // decision (allow or not allow) & hide the description if that's the first time
            val isDenied = !firstRequest
            val proxy = view as LocalisationAuthorizationViewProxy
            proxy.binding.denyDescription.isVisible = isDenied
            // Example: on the first start without permission, the description is hidden and the
            // button shows the default call to action; after a result that still lacks permission,
            // the description appears and the button shows the deny text.
            proxy.binding.continueButton.text = proxy.context.getString(
                if (isDenied) R.string.android_auth_deny_cta else R.string.android_localisation_auth_cta
            )
        }
    }
}
