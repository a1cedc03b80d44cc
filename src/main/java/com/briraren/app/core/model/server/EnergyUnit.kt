/*
 * Units in which an energy reading's value can be expressed, including UNKNOWN.
 */
package com.briraren.app.core.model.server

enum class EnergyUnit {
    LITER,
    GALON,
    PERCENTAGE,
    UNKNOWN
}
