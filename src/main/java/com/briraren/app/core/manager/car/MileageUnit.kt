/*
 * Odometer units; converting a server synthesis turns MILES into kilometres.
 */
package com.briraren.app.core.manager.car

enum class MileageUnit {

    KM,
    MILES,
}
