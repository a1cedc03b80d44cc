package com.briraren.app.core.manager

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import app.shortcut.ShortcutHelper
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.AppScope
import com.virtuo.customer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShortcutHelperManager(val context: Context) {

    fun addCommonShortcuts() {
        // getSystemService can return null, and the later safe calls then publish nothing.
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)

        val shortcutSponsorship: ShortcutInfo
        run {
            val sponsorshipIntent = Intent(Intent.ACTION_VIEW)
            sponsorshipIntent.data = Uri.parse(
                context.getString(R.string.scheme) +
                    "://" +
                    context.getString(R.string.host) +
                    "/sponsorship"
            )
            ShortcutHelper.noop()
            shortcutSponsorship = ShortcutHelper
                .newSponsorCodeBuilder(context)
                .setShortLabel(context.getString(R.string.sponsorship_shortcut))
                .setLongLabel(context.getString(R.string.sponsorship_shortcut))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_share_black_24dp))
                .setIntent(sponsorshipIntent)
                .build()
        }

        val shortcutHelp: ShortcutInfo
        run {
            val helpIntent = Intent(Intent.ACTION_VIEW)
            helpIntent.data = Uri.parse(
                context.getString(R.string.scheme) +
                    "://" +
                    context.getString(R.string.host) +
                    "/chat"
            )
            ShortcutHelper.noop()
            shortcutHelp = ShortcutHelper.newChatBuilder(context)
                    .setShortLabel(context.getString(R.string.menu_help))
                    .setLongLabel(context.getString(R.string.menu_help))
                    .setIcon(Icon.createWithResource(context, R.drawable.shortcut_chat))
                    .setIntent(helpIntent)
                    .build()
        }

        // The published list keeps insertion order: sponsorship first, then help.
        val shortcutInfoList: ArrayList<ShortcutInfo> = ArrayList()
        shortcutInfoList.add(shortcutSponsorship)
        shortcutInfoList.add(shortcutHelp)

        // The system call runs on the IO dispatcher rather than the calling thread.
        AppScope.launch(Dispatchers.IO) {
            shortcutManager?.dynamicShortcuts = shortcutInfoList
        }
    }

    fun checkBookingsForShortcuts(
        currentBooking: Booking?,
        pendingBooking: Booking?,
        asyncBookingSender: AsyncBookingSender?
    ) {
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)

        val shortcutInfoList = ArrayList<ShortcutInfo>()
        val shortcutIdList = ArrayList<String>()
        // Set only when the extend shortcut is built; it suppresses the pending-booking shortcut
        // below, so at most one booking shortcut is offered.
        var shouldProvideExtendKm = false

        // The extend shortcut needs both a current booking and a sender to compute its effective
        // status, and only a STARTED status adds it; every other path marks the ID extendKm for
        // removal.
        if (currentBooking != null && asyncBookingSender != null) {
            if (Booking.Status.STARTED == asyncBookingSender.getEffectiveStatus(currentBooking)) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(
                    context.getString(R.string.scheme) +
                        "://" +
                        context.getString(R.string.host) +
                        "/booking/extend"
                )
                ShortcutHelper.noop()
                val info: ShortcutInfo = ShortcutHelper
                    .newExtendKmBuilder(context)
                    .setShortLabel(context.getString(R.string.extend_booking_shortcut))
                    .setLongLabel(context.getString(R.string.extend_booking_shortcut))
                    .setIntent(intent)
                    .setIcon(Icon.createWithResource(context, R.drawable.shortcut_delay))
                    .build()
                shortcutInfoList.add(info)
                shouldProvideExtendKm = true
            } else {
                shortcutIdList.add("extendKm")
            }
        } else {
            shortcutIdList.add("extendKm")
        }

        // Example: a started current booking plus a pending one gives only the extend shortcut and
        // queues pendingBooking for removal; no current booking but a pending one gives only the
        // pending shortcut and queues extendKm.
        if (pendingBooking == null || shouldProvideExtendKm) {
            shortcutIdList.add("pendingBooking")
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(
                context.getString(R.string.scheme) +
                    "://" +
                    context.getString(R.string.host) +
                    "/booking/pending"
            )
            ShortcutHelper.noop()
            val info: ShortcutInfo = ShortcutHelper
                .newPendingBookingBuilder(context)
                .setShortLabel(context.getString(R.string.pending_booking_shortcut))
                .setLongLabel(context.getString(R.string.pending_booking_shortcut))
                .setIntent(intent)
                .setIcon(Icon.createWithResource(context, R.drawable.shortcut_pending))
                .build()
            shortcutInfoList.add(info)
        }
        // The new list is set first and the collected IDs are removed afterwards, both inside the
        // same IO coroutine.
        AppScope.launch(Dispatchers.IO) {
            shortcutManager?.dynamicShortcuts = shortcutInfoList
            shortcutManager?.removeDynamicShortcuts(shortcutIdList)
        }
    }
}
