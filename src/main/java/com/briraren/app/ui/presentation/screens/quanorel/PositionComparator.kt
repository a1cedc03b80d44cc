/*
 * Orders car model characteristic attributes by ascending position; for example, positions 3, 1, 2
 * sort to 1, 2, 3.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import com.briraren.app.core.model.server.Init

class PositionComparator<T> : Comparator<Init.CarModelCharacteristicsAttribute> {
    override fun compare(first: Init.CarModelCharacteristicsAttribute, second: Init.CarModelCharacteristicsAttribute): Int {
        return compareValues(first.position, second.position)
    }
}
