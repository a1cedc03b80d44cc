/*
 * Computes an HMAC-SHA1 tag of data under key through the standard JCA Mac API and returns the
 * 20-byte result; the abstract class only serves as a holder for this static helper.
 */
package com.briraren.app.core.manager.car.invers.ble.cbcommunication.shared

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

abstract class CbAuthenticationTools {

    companion object {
        @JvmStatic
        @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
        fun hmacSha1(data: ByteArray, key: ByteArray): ByteArray {
            // SecretKeySpec rejects an empty key with IllegalArgumentException, and a new Mac
            // instance on each call keeps calls from sharing state.
            val hmacKey = SecretKeySpec(key, "HmacSHA1")
            val hmac = Mac.getInstance("HmacSHA1")
            hmac.init(hmacKey)
            return hmac.doFinal(data)
        }
    }
}
