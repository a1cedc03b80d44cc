/*
 * Orders VirtuoCountry values by the natural ordering of their countryName, for use as a sorting
 * Comparator.
 */
package com.briraren.app.core.util

import com.briraren.app.core.model.VirtuoCountry
import kotlin.comparisons.compareValues

class CountryNameComparator : Comparator<VirtuoCountry> {
    override fun compare(o1: VirtuoCountry, o2: VirtuoCountry): Int {
        return compareValues(
            o1.countryName,
            o2.countryName
        )
    }
}
