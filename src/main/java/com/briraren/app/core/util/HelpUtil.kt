/*
 * Works out which help context the user is in, and the booking, FAQ questions and contact codes
 * that go with it. getQuestionContext derives the context from the user in UserManager, the
 * current or active booking, and the effective status from AsyncBookingSender.
 * getBookingForContext, and its alias getRelevantBooking, map a context back to a booking.
 * getContactOptions and getAnswers then filter the question contexts, contacts and questions held
 * by ConfigurationLoader. Nothing is stored, and each call reads its inputs fresh.
 */
package com.briraren.app.core.util

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import org.joda.time.DateTime

class HelpUtil {
    companion object {

        /**
         * Get the question context of the current help
         */
        /**
         * The emergency contacts of [questionContext] that serve the country of [booking] (all of
         * them when none does), for the contact screen about that booking.
         */
        fun sanitizeRelatedBooking(questionContext: Init.QuestionContextType, configurationLoader: ConfigurationLoader, booking: Booking): List<String>? {
            // When no configured question context matches, the function returns null rather than
            // an empty list.
            val emergencies = configurationLoader.questionContexts
                .firstOrNull { it.questionContextType == questionContext }?.emergencies ?: return null
            // The codes of the contacts whose country equals the booking's country, kept as a set
            // for the membership test below.
            val countryContacts = configurationLoader.contacts.filter { it.country == booking.country }.map { it.code }.toSet()
            // The order of emergencies is preserved. For example, emergencies [A, B] with country
            // codes {B} give [B], while country codes {C} filter everything out, so ifEmpty
            // returns [A, B].
            return emergencies.filter { it in countryContacts }.ifEmpty { emergencies }
        }

        /** The contact options of [questionContext], narrowed to the country of [booking] when there is one. */
        fun getContactOptions(questionContext: Init.QuestionContextType, configurationLoader: ConfigurationLoader, booking: Booking?): List<String>? =
            if (booking != null) sanitizeRelatedBooking(questionContext, configurationLoader, booking)
            else configurationLoader.questionContexts.firstOrNull { it.questionContextType == questionContext }?.emergencies

        /**
         * The booking a help context is about: the current booking during or just before the
         * rental, the last ended one after the rental, else null.
         */
        fun getBookingForContext(questionContext: Init.QuestionContextType, bookings: Bookings): Booking? =
            when (questionContext) {
                // These four contexts use the current booking, falling back to findActiveBooking
                // when there is none.
                Init.QuestionContextType.DURING_RENTAL,
                Init.QuestionContextType.BOOKING_CONFIRMED,
                Init.QuestionContextType.BOOKING_CONFIRMED_DEPOSIT,
                Init.QuestionContextType.BOOKING -> bookings.currentBooking ?: bookings.findActiveBooking()
                // Takes the first ENDED entry of pastBookings, so which booking is returned
                // depends on that list's order.
                Init.QuestionContextType.AFTER_RENTAL -> bookings.pastBookings.firstOrNull { it.status == Booking.Status.ENDED }
                else -> null
            }

        /**
         * Gives the same result as getBookingForContext.
         */
        fun getRelevantBooking(questionContext: Init.QuestionContextType, bookings: Bookings): Booking? =
            getBookingForContext(questionContext, bookings)

        /** The FAQ questions shown for [questionContext]; null when the configuration has none. */
        fun getAnswers(questionContext: Init.QuestionContextType, configurationLoader: ConfigurationLoader, booking: Booking?): List<Init.Question>? =
            configurationLoader.questions.filter { questionContext.context in it.context }.takeIf { it.isNotEmpty() }

        /**
         * The checks run in priority order: account state first, then the effective status of the
         * current booking, then the return date of the first non-canceled booking, with
         * BEFORE_BOOKING as the last resort.
         */
        fun getQuestionContext(userManager: UserManager, bookings: Bookings, asyncBookingSender: AsyncBookingSender): Init.QuestionContextType {
            when (val currentUser = userManager.user) {
                null -> {
                    return Init.QuestionContextType.NOT_LOGGED
                }
                else -> {
                    // A rejected validation is checked before the validated flag, so a refused
                    // account never returns VALIDATION.
                    if (currentUser.hasRejectedValidation)
                        return Init.QuestionContextType.REFUSED_ACCOUNT
                    if (!currentUser.isValidated)
                        return Init.QuestionContextType.VALIDATION
                }
            }
            val currentBooking = bookings.currentBooking ?: bookings.findActiveBooking()
            if (currentBooking != null) {
                // The status comes from AsyncBookingSender.getEffectiveStatus, not from the
                // booking's own status field.
                val status = asyncBookingSender.getEffectiveStatus(currentBooking)
                // A STARTED booking counts as DURING_RENTAL only when it is not under repair and
                // has either a key or a non-empty badge code. Otherwise none of the later status
                // checks match, and control falls through to the allBookings check.
                if (status == Booking.Status.STARTED && !currentBooking.isUnderRepair) {
                    if (currentBooking.key != null)
                        return Init.QuestionContextType.DURING_RENTAL
                    if (!currentBooking.badgeCode.isNullOrEmpty())
                        return Init.QuestionContextType.DURING_RENTAL
                }
                if (status == Booking.Status.ENDED)
                    return Init.QuestionContextType.AFTER_RENTAL
                if (status == Booking.Status.WARRANTY_HELD)
                    return Init.QuestionContextType.BOOKING_CONFIRMED_DEPOSIT
                if (status == Booking.Status.CONFIRMED)
                    return Init.QuestionContextType.BOOKING_CONFIRMED
            }
            // A null returnedAt skips this check. Otherwise the booking must have been returned
            // more than a day ago: returned 30 hours ago gives AFTER_RENTAL, while 10 hours ago
            // falls through to BEFORE_BOOKING.
            bookings.allBookings.firstOrNull { it.status != Booking.Status.CANCELED }?.returnedAt?.let {
                if (it.isBefore(DateTime().minusDays(1)))
                    return Init.QuestionContextType.AFTER_RENTAL
            }
            return Init.QuestionContextType.BEFORE_BOOKING
        }
    }
}
