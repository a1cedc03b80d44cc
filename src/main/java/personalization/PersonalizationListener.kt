package personalization

import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.inject.Provider
import java.util.Collections

/** Remote-config personalization: the analytics connector it logs to, and the choice logged last per key. */
class Personalization(@JvmField val a: Provider<AnalyticsConnector?>) {
    @JvmField
    val b: MutableMap<String, String> = Collections.synchronizedMap(HashMap())
}

/** Listens to activated configs on behalf of [personalization]. */
class PersonalizationListener(@JvmField val personalization: Personalization)
