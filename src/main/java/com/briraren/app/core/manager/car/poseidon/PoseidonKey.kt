package com.briraren.app.core.manager.car.poseidon

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PoseidonKey(
    val id: String,
    val vehicleId: String,
    val car: String,
    val crt: String,
    val pem: String
) : Parcelable
