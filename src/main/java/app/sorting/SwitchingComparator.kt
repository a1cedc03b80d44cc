package app.sorting

import com.solraria.kaas.core.EcuMessagePrivate
import com.solraria.kaas.library.internal.ecu.EcuMessageSender
import com.google.android.exoplayer2.source.dash.manifest.BaseUrl
import com.briraren.app.core.model.server.Damage
import java.io.File

// "event" plus a 10-digit counter: the event file name length of Crashlytics' report persistence.
private const val EVENT_NAME_LENGTH = 15

/**
 * Compares values of several types; [kind] picks which comparison is used.
 */
class SwitchingComparator(private val kind: Int) : Comparator<Any> {
    /**
     * Each kind expects both arguments to be of one type; any other value throws
     * ClassCastException at the casts.
     */
    override fun compare(data1: Any, data2: Any) = when (kind) {
        // Pairs sort by second minus first as Ints, smallest first: (2, 5) gives 3 and (1, 10)
        // gives 9, so (2, 5) comes first.
        1 -> {
            data1 as Pair<*, *>
            data2 as Pair<*, *>
            (data1.second as Number).toInt() - (data1.first as Number).toInt() -
                ((data2.second as Number).toInt() - (data2.first as Number).toInt())
        }

        2 -> {
            EcuMessageSender.compareEcuMessages(data1 as EcuMessagePrivate, data2 as EcuMessagePrivate)
        }

        4 -> {
            data1 as BaseUrl
            data2 as BaseUrl
            // Orders by c, then by b on a tie.
            val res = data1.priority.compareTo(data2.priority)
            if (res == 0) {
                data1.serviceLocation.compareTo(data2.serviceLocation)
            } else {
                res
            }
        }

        5 -> {
            data1 as File
            data2 as File
            // Only the first EVENT_NAME_LENGTH characters are compared; a shorter
            // name makes substring throw StringIndexOutOfBoundsException.
            data1.name.substring(0, EVENT_NAME_LENGTH)
                .compareTo(
                    data2.name.substring(
                        0, EVENT_NAME_LENGTH
                    )
                )
        }

        6 -> {
            data1 as File
            data2 as File
            // The arguments are swapped, so names sort in descending order.
            data2.name.compareTo(data1.name)
        }

        0 -> {
            // Compose's own z-order comparator on its internal LayoutNode; ui-android runs its own.
            throw UnsupportedOperationException("Compose-internal comparator")
        }

        else -> {
            data1 as Damage
            data2 as Damage
            val date1 = data1.createdAt
            val date2 = data2.createdAt
            // A Damage with a null createdAt goes after one that has a date.
            if (date1 != null && (date2 == null || !date1.isBefore(date2))) -1 else 1
        }
    }
}
