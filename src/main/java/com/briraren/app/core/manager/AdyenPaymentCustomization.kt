/*
 * Builds one Adyen 3DS2 UiCustomization when constructed, styling the challenge toolbar, the
 * cancel, continue and resend buttons, the labels and the text boxes. Fonts and button styles come
 * from PaymentCustomization, while fixed sizes and hex colours are set here. The finished object
 * is exposed through uiCustomization and is not changed after init.
 */
package com.briraren.app.core.manager

import android.content.Context
import com.adyen.threeds2.customization.UiCustomization
import com.virtuo.customer.R

class AdyenPaymentCustomization(context: Context) {

    val uiCustomization: UiCustomization

    init {
        // This local shadows the property of the same name, so every step below edits the local
        // until it is stored into the property at the end of init.
        val uiCustomization = UiCustomization()

        // Toolbar
        val toolbarCustomization = uiCustomization.toolbarCustomization
        toolbarCustomization.textFontName = PaymentCustomization.Toolbar.getFontName(context)
        toolbarCustomization.textFontSize = 18
        toolbarCustomization.textColor = "#FFFFFF"
        toolbarCustomization.backgroundColor = "#000000"
        // Each edited customization is written back through its setter, so the change holds
        // whether or not the getter hands out a copy.
        uiCustomization.setToolbarCustomization(toolbarCustomization)

        // Buttons
        configureButton(context, uiCustomization, UiCustomization.ButtonType.CANCEL, PaymentCustomization.CancelButton)
        configureButton(context, uiCustomization, UiCustomization.ButtonType.CONTINUE, PaymentCustomization.ContinueButton)
        configureButton(context, uiCustomization, UiCustomization.ButtonType.RESEND, PaymentCustomization.ResendButton)

        // Labels
        val labelCustomization = uiCustomization.labelCustomization
        labelCustomization.headingTextFontName = PaymentCustomization.resolveFontName(
            R.font.ttcommons_bold, context)
        labelCustomization.headingTextFontSize = 22
        labelCustomization.textFontName = PaymentCustomization.Label.getFontName(context)
        labelCustomization.textFontSize = 16
        uiCustomization.labelCustomization = labelCustomization

        // Text Boxes
        val textBoxCustomization = uiCustomization.textBoxCustomization
        textBoxCustomization.textColor = "#387AF2"
        textBoxCustomization.textFontName = PaymentCustomization.TextBox.getFontName(context)
        textBoxCustomization.textFontSize = 18
        uiCustomization.textBoxCustomization = textBoxCustomization

        this.uiCustomization = uiCustomization
    }

    companion object {
        /**
         * Copies one ButtonStyle onto the button of the given type. Background colour and corner
         * radius are set only when the style provides them, so a null keeps the SDK default, while
         * text colour, font and size are always set.
         */
        fun configureButton(
            context: Context,
            uiCustomization: UiCustomization,
            type: UiCustomization.ButtonType,
            style: PaymentCustomization.ButtonStyle
        ) {
            val buttonCustomization = uiCustomization.getButtonCustomization(type)
            style.backgroundColor?.let {
                buttonCustomization.setBackgroundColor(it)
            }
            buttonCustomization.setTextColor(style.textColor)
            buttonCustomization.textFontName = style.getFontName(context)
            style.cornerRadius?.let {
                // The radius is truncated to an integer, e.g. 8.7 becomes 8.
                buttonCustomization.cornerRadius = it.toInt()
            }
            buttonCustomization.textFontSize = style.textSize
            uiCustomization.setButtonCustomization(buttonCustomization, type)
        }

    }

}
