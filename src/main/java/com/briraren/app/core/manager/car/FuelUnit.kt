/*
 * Units a fuel reading can carry; only PERCENTAGE gets rescaled on conversion.
 */
package com.briraren.app.core.manager.car

enum class FuelUnit {
    PERCENTAGE,
    LITER,
    GALLON,
}
