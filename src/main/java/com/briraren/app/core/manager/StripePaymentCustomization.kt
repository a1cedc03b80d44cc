/*
 * Builds the Stripe 3-D Secure 2 UI customization for each instance from a Context. It covers the
 * toolbar, the labels, the text box and the cancel, continue and resend buttons. Font names come
 * from PaymentCustomization lookups that take the Context. Each button style goes through
 * buildButtonCustomization, which copies the text settings and applies a background color and a
 * corner radius only when the style defines them.
 */
package com.briraren.app.core.manager

import android.content.Context
import com.stripe.android.PaymentAuthConfig
import com.stripe.android.PaymentAuthConfig.Stripe3ds2ButtonCustomization
import com.stripe.android.PaymentAuthConfig.Stripe3ds2UiCustomization.ButtonType

class StripePaymentCustomization(context: Context) {

    /**
     * Built eagerly in the initializer; context is a plain constructor parameter, so it is used
     * here and not stored as a property.
     */
    val uiCustomization = PaymentAuthConfig.Stripe3ds2UiCustomization.Builder().run {
        setToolbarCustomization(
            PaymentAuthConfig.Stripe3ds2ToolbarCustomization.Builder().run {
                setBackgroundColor("#000000")
                setTextFontName(PaymentCustomization.Toolbar.getFontName(context))
                setTextColor("#FFFFFF")
                setTextFontSize(18)
                build()
            }
        )

        // Button customizations are registered per ButtonType: CANCEL here, with CONTINUE and
        // RESEND added after the text box.
        setButtonCustomization(
            buildButtonCustomization(context, PaymentCustomization.CancelButton), ButtonType.CANCEL
        )

        setLabelCustomization(
            PaymentAuthConfig.Stripe3ds2LabelCustomization.Builder().run {
                // Unlike the other fonts, the heading font is resolved from a resource id instead
                // of a style object.
                setHeadingTextFontName(PaymentCustomization.resolveFontName(2131296277, context))
                setHeadingTextFontSize(22)
                setTextFontName(PaymentCustomization.Label.getFontName(context))
                setTextFontSize(16)
                build()
            }
        )

        setTextBoxCustomization(
            PaymentAuthConfig.Stripe3ds2TextBoxCustomization.Builder().run {
                setTextColor("#387AF2")
                setTextFontName(PaymentCustomization.TextBox.getFontName(context))
                setTextFontSize(18)
                build()
            }
        )

        setButtonCustomization(
            buildButtonCustomization(context, PaymentCustomization.ContinueButton),
            ButtonType.CONTINUE
        )

        setButtonCustomization(
            buildButtonCustomization(context, PaymentCustomization.ResendButton),
            ButtonType.RESEND
        )

        // As the last expression of run, build() supplies the value of uiCustomization.
        build()
    }

    companion object {
        private fun buildButtonCustomization(
            context: Context, style: PaymentCustomization.ButtonStyle
        ): Stripe3ds2ButtonCustomization {
            return Stripe3ds2ButtonCustomization.Builder().run {
                setTextColor(style.textColor)
                setTextFontName(style.getFontName(context))
                setTextFontSize(style.textSize)
                // A null background color or corner radius leaves that setting at the builder's
                // default.
                style.backgroundColor?.let {
                    setBackgroundColor(it)
                }
                style.cornerRadius?.let {
                    // setCornerRadius takes an Int, hence the toInt() conversion.
                    setCornerRadius(it.toInt())
                }
                build()
            }
        }
    }
}
