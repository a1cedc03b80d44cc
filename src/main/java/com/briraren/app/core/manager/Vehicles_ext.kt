/*
 * Checks that every vehicle id in the search results, the nearest-location results and the
 * nearest-date results is a known vehicle.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.model.server.SearchResult

/**
 * Returns whether all results are in this list
 */
fun Vehicles.allResultsInVehicles(
    results: List<SearchResult.Result>,
    nearestLocations: List<SearchResult.NearestLocations>,
    nearestDates: List<SearchResult.NearestDates>
) = mutableListOf<String>()
    .let {
        val collectionVehicle = this.all.map { it.id }
        it.addAll(
            results.map { it.vehicleId }
        )
        it.addAll(
            nearestLocations.map { it.results }
                .flatten()
                .map { it.vehicleId }
        )
        it.addAll(
            nearestDates.map { it.results }
                .flatten()
                .map { it.vehicleId }
        )

        // Duplicate ids collapse in the set, and an empty set gives true; ids {a, b} checked
        // against known {a, b, c} give true, while {a, d} gives false.
        it.toSet().let { resultsVehicleId ->
            resultsVehicleId.isEmpty() || collectionVehicle.containsAll(resultsVehicleId)
        }
    }
