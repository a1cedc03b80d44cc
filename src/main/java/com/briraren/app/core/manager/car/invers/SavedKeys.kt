/*
 * Wraps the key list so it is stored as one JSON object; @Keep keeps the field name that Gson
 * reflection relies on.
 */
package com.briraren.app.core.manager.car.invers

import androidx.annotation.Keep

@Keep
data class SavedKeys(
    var keys: MutableList<InversKey> = emptyList<InversKey>().toMutableList()
)
