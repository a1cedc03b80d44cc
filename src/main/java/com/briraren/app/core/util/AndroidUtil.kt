/*
 * Stateless helpers for pixel conversion, colour fading, map marker bitmaps, the soft keyboard,
 * the app settings screen, SHA-1 hashing and country detection. Each call takes what it needs from
 * its arguments, system resources or a system service, and no state is kept between calls. Both
 * hashing functions build their hex output with the shared byte-array extension.
 */
package com.briraren.app.core.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlin.math.roundToInt

object AndroidUtil {
    /**
     * Formats each byte as two lowercase hex digits. A negative byte is shown unsigned, so -1
     * becomes "ff" and a 20-byte SHA-1 digest yields 40 characters.
     */
    fun ByteArray.toHexString() = this.joinToString("") { b -> "%02x".format(b) }

    /** The SHA-1 of the UTF-8 bytes of [text], as 40 lowercase hex digits. */
    fun sha1(text: String): String =
        java.security.MessageDigest.getInstance("SHA-1").digest(text.toByteArray(Charsets.UTF_8)).toHexString()

    /**
     * Uses the system display density, not that of any particular context. For example, 24 dp at
     * density 2.0 gives 48.0 px.
     */
    fun dpToPx(dp: Int): Float {
        return dp * Resources.getSystem().displayMetrics.density
    }

    /**
     * Keeps the red, green and blue channels and scales alpha to 5 percent, rounded. An opaque 255
     * alpha becomes 12.75, which rounds to 13.
     */
    fun Int.toFaintColor(): Int = Color.argb(
        (0.05f * Color.alpha(this)).roundToInt(),
        Color.red(this),
        Color.green(this),
        Color.blue(this)
    )

    fun drawableToBitmapDescriptor(sizeDp: Int, drawable: Drawable): BitmapDescriptor {
        val canvas = Canvas()
        // sizeDp is used directly as the bitmap's width and height in pixels, with no density
        // conversion here.
        val bitmap = Bitmap.createBitmap(sizeDp, sizeDp, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        // The bounds cover the whole bitmap, so the drawable is scaled to fill it.
        drawable.setBounds(0, 0, sizeDp, sizeDp)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    fun hideKeyboard(activity: Activity?) {
        if (activity == null) return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        //Called so that the window stops expecting input
        view.clearFocus()
    }

    /**
     * Opens the system app-details screen for the package named in the URI.
     */
    fun createAppSettingsIntent() = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", "com.virtuo.customer", null)
    }

    fun hashPhoneNumber(phoneNumber: String): String? {
        // A fixed prefix goes before the number, so the digest differs from a plain SHA-1 of the
        // number.
        val phoneNumberWithSalt = "PHONE_HASH_SALT$phoneNumber"
        return try {
            val messageDigest = MessageDigest.getInstance("SHA-1")
            val inputBytes = phoneNumberWithSalt.toByteArray(Charset.forName("iso-8859-1"))
            messageDigest.update(inputBytes, 0, inputBytes.size)
            messageDigest.digest().toHexString()
        } catch (ignored: NoSuchAlgorithmException) {
            null
        } catch (ignored: UnsupportedEncodingException) {
            null
        }
    }

    fun showKeyboard(context: Context, editText: EditText) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }

    /**
     * Tries the SIM country first, then the network country on non-CDMA phones, accepting only
     * two-letter codes. Either result is lowercased, so "FR" becomes "fr".
     */
    fun getSimCountryCode(context: Context): String {
        val simCountryCode: String?

        val telephonyManager: TelephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        simCountryCode = telephonyManager.simCountryIso
        if (simCountryCode != null && simCountryCode.length == 2) { //SIM country code is available
            return simCountryCode.lowercase(Locale.US)
        } else if (telephonyManager.phoneType != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
            val networkCountryIso: String? = telephonyManager.networkCountryIso
            if (networkCountryIso != null && networkCountryIso.length == 2) { // network country code is available
                return networkCountryIso.lowercase(Locale.US)
            }
        }
        // This fallback stays uppercase, unlike the lowercased codes above.
        return "FR"
    }
}
