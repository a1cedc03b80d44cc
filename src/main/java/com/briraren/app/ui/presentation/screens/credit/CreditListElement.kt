/*
 * Models the credit list's rows as either a header with a string resource id or a credit detail
 * with an active flag. Parcelize makes each row writable to a Parcel.
 */
package com.briraren.app.ui.presentation.screens.credit

import android.os.Parcelable
import com.briraren.app.core.model.server.CreditDetail
import kotlinx.parcelize.Parcelize

sealed class CreditListElement : Parcelable {
    @Parcelize
    data class Header(val headerStringRes: Int) : CreditListElement()

    @Parcelize
    data class Credit(val detail: CreditDetail, val isActive: Boolean) : CreditListElement()
}
