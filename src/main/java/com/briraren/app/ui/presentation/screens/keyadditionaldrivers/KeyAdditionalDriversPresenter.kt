/*
 * Holds the booking for the screen and shows its active additional drivers, first at construction
 * and again after each RxBus event, each time refreshing the booking through the data provider. It
 * answers the view's add-driver questions from the booking state and the vehicle seat count. The
 * add action either requests contact-reading permission or opens the additional drivers dialog.
 * The bus subscription lives in a CompositeDisposable that is cleared in onDestroy.
 */
package com.briraren.app.ui.presentation.screens.keyadditionaldrivers

import kotlinx.coroutines.CoroutineScope
import androidx.core.os.bundleOf
import android.Manifest
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.additionaldrivers.AdditionalDriversFragment
import com.briraren.app.ui.util.PermissionHelper
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.inject
import org.koin.core.qualifier.StringQualifier

@AnalyticsLoggerAnnotation(tag = "Key Additional Drivers List")
class KeyAdditionalDriversPresenter(
    dataProvider: KeyAdditionalDriversDef.IDataProvider,
    view: KeyAdditionalDriversDef.IView,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    private var booking: Booking
) : BasePresenter<KeyAdditionalDriversDef.IDataProvider, KeyAdditionalDriversDef.IView>(
    dataProvider,
    view
), KeyAdditionalDriversDef.IPresenter{

    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get()
    }
    private val permissionHelper : PermissionHelper by inject()
    private val rxBus: RxBus by inject()
    private val disposables = CompositeDisposable()

    /**
     * Coroutines launched through the base presenter run in the fragment's lifecycle scope.
     */
    override val coroutineScope: CoroutineScope
        get() = lifecycleCoroutineScope

    init {
        // A null additionalDrivers is shown as an empty list.
        view.showContacts(booking.additionalDrivers?.actives ?: emptyList())
        // Any event on the bus, whatever its kind, triggers a refresh.
        disposables.add(
            rxBus.events.subscribe {
                // Reload the booking on bus events and show its current drivers
                booking = dataProvider.refreshBooking(booking)
                view.showContacts(booking.additionalDrivers?.actives ?: emptyList())
            }
        )
    }

    /**
     * New drivers may only be added while the booking is active.
     */
    override fun isAddDriverAllowed(): Boolean = booking.isActive()

    override fun getSeatCount(): Int {
        return dataProvider.getSeatCount(booking)
    }

    override fun onAddDriverClicked() {
        openDriversDialog(true)
    }

    override fun onDestroy() {
        // This disposes the bus subscription, so later events no longer reach a destroyed view.
        disposables.clear()
        super.onDestroy()
    }

    /**
     * With requestPermission true and READ_CONTACTS not granted, it only requests the permission
     * and returns. Otherwise, whether the permission is granted or requestPermission is false, it
     * opens AdditionalDriversFragment as a blurry dialog with the booking id and the from-key
     * flag.
     */
    fun openDriversDialog(requestPermission: Boolean){
        if (!PermissionHelper.isPermissionGranted(activity, Manifest.permission.READ_CONTACTS) && requestPermission){
            PermissionHelper.requestPermissions(activity, listOf(Manifest.permission.READ_CONTACTS), 56)
        } else {
            displayFragment(
                AdditionalDriversFragment().apply { arguments = bundleOf("param_booking_id" to booking.id, "param_is_from_key" to true) },
                false,
                true,
                ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY)
        }
    }

}
