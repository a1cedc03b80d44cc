package bus

import com.briraren.app.core.bus.event.PermissionResultEvent
import com.briraren.app.ui.presentation.screens.deliveryzonemap.DeliveryZoneMapPresenter
import io.reactivex.functions.Consumer

/** Bus events of the delivery zone map: a granted location permission locates the user. */
class BusEventConsumer(private val presenter: DeliveryZoneMapPresenter, private val view: Any?, private val dataProvider: Any?) : Consumer<Any> {
    override fun accept(event: Any) {
        if (event is PermissionResultEvent && event.granted) presenter.updateUserLocation()
    }
}
