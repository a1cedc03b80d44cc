/*
 * Holds an encrypted key string and a status, parcels both in that order, and turns the key into
 * an InversKey through decryptInversKey.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import com.google.crypto.tink.subtle.AesGcmJce
import com.google.crypto.tink.subtle.Base64
import com.google.gson.Gson
import com.briraren.app.core.manager.car.invers.InversKey

data class InversKeyResult(
    val key: String,
    val status: String? = null
) : BaseResponse,
    Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(status)
    }

    override fun describeContents(): Int = 0

    /**
     * Decrypts [key] with the hex encoded [token] as AES-GCM key and parses the result as an [InversKey].
     * Returns null on any failure.
     */
    fun decryptInversKey(token: String, gson: Gson): InversKey? = try {
        // The token is parsed two hex characters at a time, so "0a1f" becomes the bytes 0x0A,
        // 0x1F. The Base64-decoded key is then decrypted with AES-GCM and empty associated data.
        val encryptedInversKey =
            AesGcmJce(token.chunked(2).map { it.toInt(16).toByte() }.toByteArray())
                .decrypt(Base64.decode(this.key), byteArrayOf())
        // Kotlin's String(ByteArray) decodes the decrypted bytes as UTF-8, and Gson then maps that
        // JSON onto InversKey.
        gson.fromJson(String(encryptedInversKey), InversKey::class.java)
    } catch (e: Exception) {
        null
    }

    companion object CREATOR: Parcelable.Creator<InversKeyResult> {
        /**
         * key is declared as a non-null String, so writeToParcel always writes a non-null value
         * and the non-null assertion holds for parcels it produced.
         */
        override fun createFromParcel(parcel: Parcel): InversKeyResult = InversKeyResult(
            parcel.readString()!!,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<InversKeyResult?> = arrayOfNulls(size)
    }
}
