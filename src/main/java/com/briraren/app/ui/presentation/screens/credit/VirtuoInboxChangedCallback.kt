/*
 * Reacts to Leanplum inbox changes by removing expired messages before notifying the caller. On
 * each change it reads every inbox message and takes an expirationDate string from the message
 * data. It parses that string as a UTC time and removes the message if the current time is past
 * it. Messages with no data or a blank date are kept, and a date that fails to parse is reported
 * to Crashlytics while the message stays. The supplied doOnChanged runs last, after all removals.
 */
package com.briraren.app.ui.presentation.screens.credit

import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VLog
import com.leanplum.Leanplum
import com.leanplum.callbacks.InboxChangedCallback

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Callback used to detect when a Leanplum Inbox message changes.
 *
 * @property doOnChanged A callback to be triggered as soon as a change is detected on the
 * Leanplum inbox.
 */
class VirtuoInboxChangedCallback(private val doOnChanged: () -> Unit) : InboxChangedCallback() {
    /**
     * Expects year-month-day, a literal T, then hours and minutes, read in UTC; seconds or a zone
     * suffix make parseDateTime throw.
     */
    private val expirationFormatter: DateTimeFormatter = DateTimeFormat
        .forPattern("yyyy-MM-dd'T'HH:mm")
        .withZoneUTC()

    override fun inboxChanged() {
        val allMessages = Leanplum.getInbox().allMessages()
        // A single timestamp is taken before the loop, so every message is compared with the same
        // instant.
        val now = DateTime()
        allMessages.forEach {
            val messageConfig = it.data
            // Blank dates become null, so those messages are skipped and never expire here.
            messageConfig?.optString("expirationDate")?.ifBlank { null }?.let { expirationDateString ->
                try {
                    // A time equal to now is not after it, so a message is kept until now is
                    // strictly past its expiry.
                    if (now.isAfter(expirationFormatter.parseDateTime(expirationDateString))) {
                        VLog.d(
                            TAG,
                            "Voucher ${it.title} with dealId: ${it.messageId} has expired and will be removed."
                        )
                        it.remove()
                    }
                } catch (exception: Exception) {
                    // A parse failure is reported as a new exception that names the message id,
                    // and the loop goes on with the next message.
                    CrashlyticsUtil.recordException(
                        IllegalArgumentException(
                            "Unable to parse expirationDate for inbox message with campaignId: ${it.messageId}"
                        )
                    )
                }
            }
        }
        // Runs once for each change, after pruning, whether or not anything was removed.
        doOnChanged()
    }

    companion object {
        private val TAG = VLog.logClassName
    }
}
