/*
 * Encrypts or decrypts a string with AES in CBC mode with PKCS5 padding, using a key and an IV
 * that are fixed in the code. It also stores an encrypted password in shared preferences. cipher
 * decrypts Base64 input when the flag is true and returns Base64 ciphertext when it is false.
 * storePassword encrypts first and writes only a non-null result.
 */
package com.briraren.app.ui.dialog

import android.util.Base64
import com.briraren.app.core.util.VPreference
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class FingerPrintDialogFragment {

    companion object {
        /**
         * Any of the caught crypto exceptions makes the result null. Because the key and IV never
         * change, the same input always produces the same output.
         */
        fun cipher(
            inString: String, pMode: Boolean
        ): String? {
            // The string's bytes serve as both the AES key and the CBC IV, so they must come to
            // exactly 16 bytes.
            val keyString = "AES_KEY_16_CHARS"
            val key =
                SecretKeySpec(keyString.toByteArray(), "AES")
            val iv = IvParameterSpec(keyString.toByteArray())
            try {
                val aesCipher =
                    Cipher.getInstance("AES/CBC/PKCS5Padding")
                val charSet =
                    Charset.forName("UTF-8")
                val bytes = inString.toByteArray(charSet)
                if (pMode) {
                    aesCipher.init(Cipher.DECRYPT_MODE, key, iv)
                    // The input must be Base64 text made by the encrypt branch. A wrong key or
                    // altered text usually fails the padding check and returns null.
                    val encrypted = aesCipher.doFinal(Base64.decode(bytes, 0))
                    return String(encrypted)
                } else {
                    aesCipher.init(Cipher.ENCRYPT_MODE, key, iv)
                    // With flags 0 (DEFAULT), the output ends with a line break. For example, an
                    // 8-byte password pads to one 16-byte block, which gives 24 Base64 characters
                    // plus a newline.
                    val encrypted =
                        Base64.encode(aesCipher.doFinal(bytes), 0)
                    return String(encrypted)
                }
            } catch (e: NoSuchAlgorithmException) {
                return null
            } catch (e: NoSuchPaddingException) {
                return null
            } catch (e: BadPaddingException) {
                return null
            } catch (e: UnsupportedEncodingException) {
                return null
            } catch (e: InvalidKeyException) {
                return null
            } catch (e: IllegalBlockSizeException) {
                return null
            }

        }

        fun storePassword(password: String, vPreference: VPreference) {
            val passwordCrypt = cipher(password, false)
            // If encryption fails, any value already stored stays as it is. apply() writes in the
            // background.
            if (passwordCrypt != null) {
                vPreference.sharedPreferences.edit()
                    .putString("fingerprint_password_key", passwordCrypt)
                    .apply()
            }
        }

    }
}
