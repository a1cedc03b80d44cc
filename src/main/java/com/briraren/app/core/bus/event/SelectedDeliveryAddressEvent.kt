package com.briraren.app.core.bus.event

import com.briraren.app.core.model.server.DeliveryAddress

/**
 * Carries the delivery address that was selected.
 */
data class SelectedDeliveryAddressEvent(val address: DeliveryAddress?)
