package com.briraren.app.core.model.server

import android.os.Parcelable

/**
 * It's a base class for any kind of voucher.
 */
abstract class BaseVoucherInfo : Parcelable {
    /**
     * Subclasses must also supply the Parcelable methods, because this class implements none of
     * them.
     */
    abstract fun getCode(): String
    abstract fun getTitle(): String
    abstract fun getDescription(): String
}
