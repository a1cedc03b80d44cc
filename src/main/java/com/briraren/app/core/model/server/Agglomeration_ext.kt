package com.briraren.app.core.model.server

/**
 * Returns the parkings of an [Agglomeration] that are not hidden.
 */
fun Agglomeration.filterLocations() =
    locations.filter { !it.isHidden }
