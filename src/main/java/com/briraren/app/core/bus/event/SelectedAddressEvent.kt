/*
 * Holds one non-null android.location.Address; data class equality relies on Address equals.
 */
package com.briraren.app.core.bus.event

import android.location.Address

data class SelectedAddressEvent(
    val address: Address
)
