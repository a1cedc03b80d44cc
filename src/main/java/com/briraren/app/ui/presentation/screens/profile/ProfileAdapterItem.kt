/*
 * Models the rows of a profile list as a sealed hierarchy: a header with name and picture data,
 * cards with a title, subtitle, image and call to action, menu entries with text and icon, and a
 * footer. Cards and menu entries hold string and drawable resource ids and turn them into text
 * through a Context. Subclasses override the text methods when the wording depends on their data.
 * viewType maps each top-level branch to a fixed number, so all cards share one number and all
 * menu entries another.
 */
package com.briraren.app.ui.presentation.screens.profile

import android.content.Context
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.User
import com.virtuo.customer.R

sealed class ProfileAdapterItem {
    data class Header(
        val firstName: String?,
        val lastName: String?,
        val pictureUrl: String?,
        val pictureKey: String?
    ) : ProfileAdapterItem()

    /**
     * Resource ids are resolved only when the text methods are called, and -1 marks an id that
     * must never reach the base methods.
     */
    sealed class ProfileCard(
        val titleResId: Int,
        val subtitleResId: Int,
        val imageRes: Int,
        val ctaResId: Int
    ) : ProfileAdapterItem() {

        object Refused : ProfileCard(
            titleResId = R.string.profile_refused_title,
            subtitleResId = R.string.profile_refused_subtitle,
            imageRes = R.drawable.profile_card_refused_account,
            ctaResId = R.string.profile_refused_cta
        )

        data class Pending(
            private val durationSincePending: User.DurationSincePending
        ) : ProfileCard(
            titleResId = R.string.profile_pending_title,
            subtitleResId = R.string.profile_pending_documents_body,
            imageRes = R.drawable.profile_card_pending_validation,
            ctaResId = -1
        ) {
            /**
             * Replaces the base ctaText, which would pass ctaResId -1 to getString. SHORT maps to
             * -1, takeIf turns it into null and the result is an empty string. MEDIUM gives
             * profile_pending_influx_cta and LONG gives profile_pending_late_cta.
             */
            override fun ctaText(context: Context): String {
                val text = when (durationSincePending) {
                    User.DurationSincePending.SHORT -> -1
                    User.DurationSincePending.MEDIUM -> R.string.profile_pending_influx_cta
                    User.DurationSincePending.LONG -> R.string.profile_pending_late_cta
                }.takeIf { it != -1 }
                return if (text != null) context.getString(text) else ""
            }

            /**
             * For SHORT this picks the same body as subtitleResId, while MEDIUM and LONG pick
             * their own bodies, for example LONG gives profile_pending_late_body.
             */
            override fun subtitle(context: Context): String =
                context.getString(
                    when (durationSincePending) {
                        User.DurationSincePending.SHORT -> R.string.profile_pending_documents_body
                        User.DurationSincePending.MEDIUM -> R.string.profile_pending_influx_body
                        User.DurationSincePending.LONG -> R.string.profile_pending_late_body
                    }
                )
        }

        object BookNow : ProfileCard(
            titleResId = R.string.profile_book_title,
            subtitleResId = R.string.profile_book_description,
            imageRes = R.drawable.profile_card_book_now,
            ctaResId = R.string.profile_book_call_to_action
        )

        /**
         * Phone and Document share every text and the image and differ only in type, and the call
         * to action reuses the title string.
         */
        sealed class CompleteAccount(val type: MissingAccountCompletionType)
            : ProfileCard(
            titleResId = R.string.complete_account_title,
            subtitleResId = R.string.complete_account_subtitle,
            imageRes = R.drawable.profile_card_complete_account,
            ctaResId = R.string.complete_account_title
        ) {
            enum class MissingAccountCompletionType {
                Pin,
                Document
            }

            /** The phone number is not verified yet: the PIN step comes first. */
            object Phone : CompleteAccount(MissingAccountCompletionType.Pin)

            /** Identity documents are still missing. */
            object Document : CompleteAccount(MissingAccountCompletionType.Document)
        }

        /** The account is on hold until new documents are sent. */
        object OnHold : ProfileCard(
            titleResId = R.string.hero_upload_documents_title,
            subtitleResId = R.string.hero_upload_documents_description,
            imageRes = R.drawable.profile_card_complete_account,
            ctaResId = R.string.hero_upload_documents_call_to_action
        )

        data class Referral(
            private val sponsorshipAmount: String
        ) : ProfileCard(
            titleResId = R.string.profile_referral_title,
            subtitleResId = R.string.profile_referral_description,
            imageRes = R.drawable.profile_card_referral,
            ctaResId = R.string.profile_referral_call_to_action
        ) {
            /**
             * Uses titleResId as a format string with sponsorshipAmount as its only argument.
             */
            override fun title(context: Context): String =
                context.getString(titleResId, sponsorshipAmount)
        }

        /**
         * These defaults resolve the constructor ids as plain strings with no arguments.
         */
        open fun title(context: Context): String =
            context.getString(titleResId)
        open fun subtitle(context: Context): String =
            context.getString(subtitleResId)
        open fun ctaText(context: Context): String =
            context.getString(ctaResId)
    }

    /**
     * isNotImportant defaults to false, and only LegalDocument and SignOut set it to true.
     */
    sealed class ProfileMenuItem(
        val textResId: Int,
        val iconRes: Int,
        val isNotImportant: Boolean = false
    ) : ProfileAdapterItem() {

        /**
         * If the text depends on data, override it in the class
         */
        open fun getTitle(context: Context): String = context.getString(textResId)
        /**
         * No subtitle by default, and only NonSubscribedToVirtuoPlus and FiscalCode override this.
         */
        open fun getSubtitle(context: Context): String? = null

        object MyV4BProfile : ProfileMenuItem(
            R.string.business_profile,
            R.drawable.profile_business_account
        )

        object CreateBusinessProfile : ProfileMenuItem(
            R.string.profile_create_business,
            R.drawable.profile_business_account
        )

        object ModifyBusinessProfile : ProfileMenuItem(
            R.string.profile_modify_business,
            R.drawable.profile_business_account
        )

        object AddPersonalAccount : ProfileMenuItem(
            R.string.personal_account_completion_title,
            R.drawable.profile_add_personal_account
        )

        object Cards : ProfileMenuItem(
            R.string.profile_my_cards,
            R.drawable.ic_card
        )

        object VirtuoPlusMember : ProfileMenuItem(
            R.string.profile_virtuo_plus_subscription,
            R.drawable.ic_virtuo_plus
        )

        // Virtuo +
        data class NonSubscribedToVirtuoPlus(
            private val subscriptionAmount: String,
            val isNew: Boolean
        ) : ProfileMenuItem(
            R.string.profile_virtuo_plus,
            R.drawable.ic_virtuo_plus
        ) {
            /**
             * The same label resource for every instance, and isNew is carried separately from it.
             */
            val newLabelResId = R.string.profile_virtuo_plus_new
            /**
             * Formats the subtitle string with subscriptionAmount, while the title stays the base
             * profile_virtuo_plus.
             */
            override fun getSubtitle(context: Context): String =
                context.getString(R.string.profile_virtuo_plus_subtitle, subscriptionAmount)
        }

        /**
         * The title comes from the base getTitle, so credits does not change the text produced
         * here.
         */
        data class RentalCredit(
            val credits: Int
        ) : ProfileMenuItem(
                R.string.profile_credit,
                R.drawable.ic_gift
            )

        object Sponsorship : ProfileMenuItem(
            R.string.profile_sponsorship,
            R.drawable.ic_invite
        )

        /**
         * textResId is -1 because getTitle is overridden to use the fiscality label, so the
         * resource id is never resolved.
         */
        data class FiscalCode(val fiscality: User.Fiscality) : ProfileMenuItem(
            -1,
            R.drawable.ic_profile_fiscal_id
        ) {
            override fun getTitle(context: Context): String =
                fiscality.title

            /**
             * Returns the formatted string only when the status is Required, and null otherwise.
             * The fiscality title fills both the title and this subtitle.
             */
            override fun getSubtitle(context: Context): String? =
                context.getString(R.string.profile_fiscal_code_subtitle, fiscality.title)
                    .takeIf { fiscality.status == User.FiscalCodeStatus.Required }
        }

        object ItalianFiscalCode : ProfileMenuItem(
            R.string.profile_fiscal_code,
            R.drawable.ic_profile_fiscal_code
        )

        data class LegalDocument(val legalDocument: Init.LegalDocumentItem) : ProfileMenuItem(
            R.string.profile_terms_and_conditions,
            R.drawable.ic_book,
            isNotImportant = true
        ) {
            /**
             * The title comes from the legal document item, so profile_terms_and_conditions is not
             * resolved through getTitle.
             */
            override fun getTitle(context: Context): String =
                legalDocument.title
        }

        object SignOut : ProfileMenuItem(
            R.string.disconnect,
            R.drawable.ic_logout,
            isNotImportant = true
        )
    }

    /**
     * Carries no data and always has view type 4.
     */
    object Footer : ProfileAdapterItem()

    /**
     * The when needs no else because the class is sealed, and a new direct subclass makes it fail
     * to compile until it gets a branch. Every card, whatever its subclass, returns 2.
     */
    fun viewType(): Int = when (this) {
        is Header -> 1
        is ProfileCard -> 2
        is ProfileMenuItem -> 3
        Footer -> 4
    }
}
