package sorting2

import java.util.Comparator

/**
 * A [Comparator] of arbitrary objects which compares the results of a series of selector functions
 * on these objects.
 *
 * - 2 objects are compared using the first selector, if they produce equal results, they
 * are compared using the second selector, if they produce equal results, they are compared by the third
 * selector and so on.
 * - If all selectors produce equal results (or there are no selectors), the objects are deemed equal by the comparator.
 *
 *  @constructor Creates a comparator using the given [selectors].
 */
class MultiSelectorComparator(private val selectors: Array<(Any?) -> Comparable<*>?>) : Comparator<Any?> {
    /**
     * A later selector runs only when every earlier one ties, so cheaper selectors belong first.
     */
    override fun compare(first: Any?, second: Any?): Int {
        for (selector in selectors) {
            val value1 = selector(first)
            val value2 = selector(second)
            // compareValues orders null before any non-null value. Both results of one selector
            // must be comparable with each other, or compareTo throws.
            val diff = compareValues(value1, value2)
            if (diff != 0) return diff
        }
        return 0
    }
}
