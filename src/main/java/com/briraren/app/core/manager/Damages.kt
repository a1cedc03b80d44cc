/*
 * Keeps damage zones, and damage types keyed by id, from server metadata. The last metadata saved
 * as JSON in preferences is restored at construction, and each new description is saved again.
 */
package com.briraren.app.core.manager

import androidx.collection.ArrayMap
import com.google.gson.Gson
import com.briraren.app.core.model.server.DamageType
import com.briraren.app.core.model.server.DamageZone
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.VPreference

class Damages(
    private val mGson: Gson,
    private val mVPreference: VPreference,
) {

    /**
     * Replaced as a whole by updateDescription; findZone searches every list in it.
     */
    var zones: Map<String, List<DamageZone>> = mutableMapOf()

    val damageTypes = ArrayMap<String, DamageType>()

    init {
        // When the key is present, the stored JSON is parsed and passed on, so restoring also
        // writes the same JSON back.
        if (mVPreference.preferences.contains("pref_damage")) {
            updateDescription(mGson.fromJson(mVPreference.preferences.getString("pref_damage", null), Init.DamagesDescription::class.java))
        }
    }

    fun updateDescription(metadata: Init.DamagesDescription?) {
        // Null metadata leaves zones, types and the stored JSON unchanged.
        if (metadata == null) {
            return
        }

        zones = metadata.zones

        // Clearing first drops types absent from the new metadata; if an id appears twice, the
        // later entry wins.
        damageTypes.clear()
        metadata.types?.forEach {
            damageTypes.put(it.id, it)
        }

        mVPreference.preferences.edit().putString("pref_damage", mGson.toJson(metadata)).apply()
    }

    fun findZone(id: String?): DamageZone? {
        if (id == null) return null
        // Linear scan over all zones; if ids repeat, the first match in map order is returned.
        return zones.values.flatten().firstOrNull() { it.id == id }
    }
}
