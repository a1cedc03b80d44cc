/*
 * Parcelable base for server responses, with the "ok" status value.
 */
package com.briraren.app.core.model.server

import android.os.Parcelable

interface BaseResponse : Parcelable {
    companion object {
        const val STATUS_OK = "ok"
    }
}
