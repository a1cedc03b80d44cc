package com.briraren.app.core.bus.event

import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.server.SearchResult

/**
 * Carries the search result selected from the airport transport means, with its access type.
 */
data class SelectCarFromAirportTransportMeansEvent(
    /** the selected search result */
    val searchResult: SearchResult.Result?,
    val accessType: SearchManager.AirportAccessType
)
