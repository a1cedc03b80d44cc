/*
 * Holds the mutable list of saved Poseidon keys that Gson stores as one JSON object.
 */
package com.briraren.app.core.manager.car.poseidon

import androidx.annotation.Keep

@Keep
data class SavedKeys(
    var keys: MutableList<PoseidonKey> = mutableListOf()
)
