package app.sorting

import androidx.compose.ui.node.LayoutNode
import com.solraria.kaas.core.EcuMessagePrivate
import com.solraria.kaas.library.internal.e.reactivex
import com.google.android.exoplayer2.source.dash.manifest.BaseUrl
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import com.briraren.app.core.model.server.Damage
import java.io.File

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
            reactivex.a(data1 as EcuMessagePrivate, data2 as EcuMessagePrivate)
        }

        4 -> {
            data1 as BaseUrl
            data2 as BaseUrl
            // Orders by c, then by b on a tie.
            val res = data1.c.compareTo(data2.c)
            if (res == 0) {
                data1.b.compareTo(data2.b)
            } else {
                res
            }
        }

        5 -> {
            data1 as File
            data2 as File
            // Only the first CrashlyticsReportPersistence.f characters are compared; a shorter
            // name makes substring throw StringIndexOutOfBoundsException.
            data1.name.substring(0, CrashlyticsReportPersistence.f)
                .compareTo(
                    data2.name.substring(
                        0, CrashlyticsReportPersistence.f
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
            data1 as LayoutNode
            data2 as LayoutNode
            // Orders by W, then by y on a tie.
            if (data1.W == data2.W) data1.y.compareTo(data2.y) else data1.W.compareTo(data2.W)
        }

        else -> {
            data1 as Damage
            data2 as Damage
            val date1 = data1.createdAt
            val date2 = data2.createdAt
            // A Damage with a null createdAt goes after one that has a date.
            if (date1 != null && (date2 == null || !date1.d(date2))) -1 else 1
        }
    }
}
