package com.briraren.app.core.manager.car

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Implements both Parcelable and Serializable, so each reason can be passed through either
 * mechanism.
 */
sealed class LockRefuseReason : Parcelable, Serializable {

    @Parcelize
    data object Engine : LockRefuseReason()

    @Parcelize
    data object Park : LockRefuseReason()

    @Parcelize
    data object LockRejected : LockRefuseReason()

    // Open state of each door: front left, front right, rear left, rear right
    @Parcelize
    data class Doors(
        val fl: Boolean,
        val fr: Boolean,
        val rl: Boolean,
        val rr: Boolean
    ) : LockRefuseReason()
}
