/*
 * Names the capacity categories a charger can have, including Unknown.
 */
package com.briraren.app.core.model.server

enum class ChargerCapacity {
    Unknown,
    Standard,
    Accelerated,
    FastAC,
    FastDC,
    UltraFast;

    companion object
}
