/*
 * Distance units a mileage reading's value can be in, including UNKNOWN.
 */
package com.briraren.app.core.model.server

enum class MileageUnit {
    KM,
    MILES,
    UNKNOWN
}
