/*
 * Describes the offer and service cards of the home screen. Each case fixes a title string, a
 * call-to-action string and an image resource, and a click passes the card to a
 * QuanoRelInteraction. Fixed cases are objects. The two cases that carry data are data classes
 * that override one getter to format their string resource with that data.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.briraren.app.core.model.server.Booking
import com.virtuo.customer.R

sealed class OfferAndService(
    @StringRes val titleRes: Int,
    @StringRes val callToActionRes: Int,
    @DrawableRes val imageRes: Int
) {

    /**
     * Open so a case can supply format arguments; the base version reads the resource with none.
     */
    open fun getTitle(context: Context): String {
        return context.getString(titleRes)
    }

    open fun getCallToAction(context: Context): String {
        return context.getString(callToActionRes)
    }

    /**
     * Passes the card itself, so the handler can tell which case was clicked and read its data.
     */
    fun onClick(interaction: QuanoRelInteraction) = interaction.openOfferAndService(this)

    object HowDoesItWorks : OfferAndService(
        R.string.home_services_how_it_works_title,
        R.string.home_services_how_it_works_call_to_action,
        R.drawable.home_services_how_it_works_image
    )
    object Crowdfunding : OfferAndService(
        R.string.home_services_crowdfunding_title,
        R.string.home_services_crowdfunding_call_to_action,
        R.drawable.home_services_crowdfunding_image
    )
    object MelteRen : OfferAndService(
        R.string.home_services_virtuo_green_title,
        R.string.home_services_virtuo_green_call_to_action,
        R.drawable.home_services_net_zero_image
    )
    /**
     * Its call to action is formatted with priceToShow; bookingToOffset is carried along but not
     * read in this class.
     */
    data class SollaLor(val bookingToOffset: Booking, val priceToShow: String) : OfferAndService(
        R.string.home_services_carbon_offset_title,
        R.string.home_services_carbon_offset_call_to_action,
        R.drawable.home_services_carbon_offset_image
    ) {
        override fun getCallToAction(context: Context): String {
            return context.getString(callToActionRes, priceToShow)
        }
    }
    object VirtuoForBusiness : OfferAndService(
        R.string.home_services_v4b_title,
        R.string.home_services_v4b_call_to_action,
        R.drawable.home_services_v4b_image
    )
    object VirtuoDelivered : OfferAndService(
        R.string.home_services_delivered_title,
        R.string.home_services_delivered_call_to_action,
        R.drawable.home_services_delivered_image
    )
    /**
     * Only the title is formatted, with sponsorshipAmount; the call to action uses the base
     * getter.
     */
    data class Referral(val sponsorshipAmount: String) : OfferAndService(
        R.string.home_services_referral_title,
        R.string.home_services_referral_call_to_action,
        R.drawable.home_services_referral_image
    ) {
        override fun getTitle(context: Context): String {
            return context.getString(titleRes, sponsorshipAmount)
        }
    }
}
