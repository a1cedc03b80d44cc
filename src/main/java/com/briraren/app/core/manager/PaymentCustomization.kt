/*
 * Describes fonts, sizes and colours for the payment screens' toolbar, labels, text boxes and
 * buttons. Each object supplies a font resource that getFontName turns into a font name string.
 */
package com.briraren.app.core.manager

import android.content.Context
import androidx.annotation.FontRes
import com.virtuo.customer.R

sealed class PaymentCustomization {

    companion object {
        /**
         * The bold font resource maps to the commons_bold string, and every other resource maps to
         * commons_regular.
         */
        fun resolveFontName(@FontRes fontResId: Int, context: Context): String =
            if (fontResId == R.font.ttcommons_bold) {
                context.getString(R.string.commons_bold)
            } else {
                context.getString(R.string.commons_regular)
            }
    }

    abstract val fontResId: Int

    fun getFontName(context: Context): String = resolveFontName(fontResId, context)

    object Toolbar : PaymentCustomization() {
        override val fontResId = R.font.ttcommons_regular
    }

    object Label : PaymentCustomization() {
        override val fontResId = R.font.ttcommons_regular
    }

    object TextBox : PaymentCustomization() {
        override val fontResId = R.font.ttcommons_regular
    }

    /**
     * Colours are hex strings, except borderColor. Text defaults to white and the font to regular,
     * so CancelButton sets only its size.
     */
    sealed class ButtonStyle(
        val textSize: Int,
        val textColor: String = "#FFFFFF",
        val backgroundColor: String? = null,
        val borderColor: Int? = null,
        val cornerRadius: Float? = null,
        override val fontResId: Int = R.font.ttcommons_regular
    ) : PaymentCustomization()

    object ContinueButton : ButtonStyle(
        textSize = 15,
        backgroundColor = "#387AF2",
        borderColor = 0
    )

    object CancelButton : ButtonStyle(
        textSize = 18
    )

    object ResendButton : ButtonStyle(
        textSize = 13,
        textColor = "#9B9B9B",
        fontResId = R.font.ttcommons_regular
    )
}
