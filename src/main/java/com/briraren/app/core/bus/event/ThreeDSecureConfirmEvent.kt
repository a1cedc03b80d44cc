/*
 * Carries a single Boolean telling receivers whether confirmation was given.
 */
package com.briraren.app.core.bus.event

class ThreeDSecureConfirmEvent(
        val confirmed: Boolean
)
