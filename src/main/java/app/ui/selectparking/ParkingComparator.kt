/*
 * Sorts by passing each pair to the given function. Mode never changes the result.
 */
package app.ui.selectparking

import java.util.Comparator

class ParkingComparator(val mode: Int, val comparison: (data1: Any?, data2: Any?) -> Int) : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return comparison.invoke(o1, o2)
    }
}
