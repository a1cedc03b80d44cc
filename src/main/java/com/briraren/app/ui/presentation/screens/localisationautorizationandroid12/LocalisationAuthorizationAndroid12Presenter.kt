/*
 * Drives the Android 12 location authorisation screen by checking location permission again on
 * start and on each event from the shared bus. While permission is missing, it switches the
 * layout, through the concrete view proxy's binding, between a first-request state that shows tips
 * and a denied state that shows deny text. Once permission is held, it leaves the screen: it opens
 * the key screen or goes back. The bus subscription is made at construction and disposed in
 * onDestroy.
 */
package com.briraren.app.ui.presentation.screens.localisationautorizationandroid12

import com.briraren.presentation.definition.Base

import android.view.View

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
class LocalisationAuthorizationAndroid12Presenter(
    provider: LocalisationAuthorizationAndroid12DataProvider,
    view: LocalisationAuthorizationAndroid12ViewProxy,
    private val fromKey: Boolean
) : BasePresenter<Base.IDataProvider, LocalisationAuthorizationAndroid12Def.IView>(
    provider,
    view
), LocalisationAuthorizationAndroid12Def.IPresenter {

    private val rxBus by inject<RxBus>()
    val permissionHelper: PermissionHelper by inject()
    /**
     * While true, updateView shows the tips text and image with the localisation label on the
     * button; while false, it shows the deny text and the deny label.
     */
    var firstRequest: Boolean = true

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Any bus event, whatever its type, runs updateView again; observing on the main thread is
     * needed because updateView changes views and may start navigation.
     */
    init {
        disposables.add(
            rxBus
                .events
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateView() }
        )
    }

    /**
     * Disposing here stops bus events from calling updateView after the screen is torn down.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onStart() {
        updateView()
    }

    private fun updateView() {
        // Example: with firstRequest true, canRequestPermission is false, so the deny text is
        // hidden, the tips text, image and caption are visible, and the button shows the
        // localisation label.
        if (!permissionHelper.hasLocationPermissions(getActivity())) {
            val canRequestPermission = !firstRequest
            // The cast gets back the concrete proxy passed to the constructor, to reach its
            // binding, which the IView contract does not expose.
            val proxy = view as LocalisationAuthorizationAndroid12ViewProxy
            with(proxy.binding) {
                denyDescription.visibility = if (canRequestPermission) View.VISIBLE else View.GONE
                tipsDescription.visibility = if (canRequestPermission) View.GONE else View.VISIBLE
                tipsImage.visibility = if (canRequestPermission) View.GONE else View.VISIBLE
                tipsImageDescription.visibility = if (canRequestPermission) View.GONE else View.VISIBLE
                continueButton.setText(
                    if (canRequestPermission) R.string.android_auth_deny_cta else R.string.android_localisation_auth_cta
                )
            }
        } else {
            // If the host activity is not a ContainerActivity, the as? cast yields null and no
            // navigation happens.
            if (fromKey) {
                (getActivity() as? ContainerActivity)?.navigateToActivity(
                    KeyFragment::class.java.name,
                )
            } else {
                getActivity().onBackPressed()
            }
        }
    }
}
