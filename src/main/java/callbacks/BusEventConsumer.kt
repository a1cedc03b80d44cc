package callbacks

import com.briraren.app.core.bus.event.SelectedAddressEvent
import com.briraren.app.core.bus.event.UpdateAddressEvent
import com.briraren.app.ui.presentation.screens.createproprofile.CreateBusinessProfileDataProvider
import com.briraren.app.ui.presentation.screens.createproprofile.CreateBusinessProfilePresenter
import io.reactivex.functions.Consumer

/** Bus events of the business profile form: a chosen address is resolved into the billing address. */
class BusEventConsumer(private val view: Any?, private val provider: CreateBusinessProfileDataProvider, private val presenter: CreateBusinessProfilePresenter) : Consumer<Any> {
    override fun accept(event: Any) {
        if (event is SelectedAddressEvent || event is UpdateAddressEvent) provider.initAddressFromLatLng()
    }
}
