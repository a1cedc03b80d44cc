/*
 * Describes one analytics event as a name, a Firebase name that defaults to the same name, an
 * optional label and an optional Bundle of Firebase parameters. Secondary constructors and
 * companion factories fill these fields for common events, putting their values into the Bundle.
 */
package com.briraren.app.core.manager

import android.os.Bundle
import androidx.core.os.bundleOf

data class AnalyticsEvent(
    val eventName: String,
    val firebaseEventName: String = eventName,
    val label: String? = null,
    val firebaseExtra: Bundle? = null
) {
    /** The same event, written with its properties first. */
    constructor(extra: Bundle?, name: String, firebaseName: String = name, eventLabel: String? = null) :
        this(name, firebaseName, eventLabel, extra)

    /**
     * Uses eventName as the Firebase name as well and sets no label.
     */
    constructor(eventName: String, params: Bundle?) : this(eventName, eventName, null, params)

    companion object {
        /**
         * This method will return an event for automatic or manual modifications
         */
        fun createAutomatic(eventName: String, firebaseEventName: String, automatic: Boolean): AnalyticsEvent {
            // The label becomes "automatic_true" or "automatic_false", and the Bundle repeats the
            // flag as a Boolean under "automatic".
            return AnalyticsEvent(
                eventName = eventName,
                firebaseEventName = firebaseEventName,
                label = "automatic_$automatic",
                firebaseExtra = bundleOf(
                    "automatic" to automatic
                )
            )
        }

        /**
         * This method will return the "book_car" event for the given origin screen
         */
        fun createScreenEvent(origin: String): AnalyticsEvent {
            // Both names are "book_car" and only the screen parameter varies, e.g. origin "home"
            // gives screen=home.
            return AnalyticsEvent(
                "book_car",
                firebaseExtra = bundleOf(
                    "screen" to origin
                )
            )
        }

        fun createSelectDateEvent(timeSpent: Long?, startDate: String?, endDate: String?, modify: Boolean): AnalyticsEvent {
            // The Firebase name defaults to eventName, so modify=true gives "select_date_modify"
            // for both names. A null argument is stored in the Bundle as a null entry rather than
            // left out.
            return AnalyticsEvent(
                eventName = if (modify) "select_date_modify" else "select_date_booking",
                firebaseExtra = bundleOf(
                    "time_spent" to timeSpent,
                    "start_date" to startDate,
                    "end_date" to endDate,
                )
            )
        }
    }
}
