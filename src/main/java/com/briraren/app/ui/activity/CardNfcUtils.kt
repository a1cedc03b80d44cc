/*
 * Collects what NFC foreground dispatch needs for one activity: its default NFC adapter (null on
 * devices without NFC), a PendingIntent that relaunches the same activity class, and shared
 * filters and tech lists for NfcA and IsoDep tags.
 */
package com.briraren.app.ui.activity

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.tech.IsoDep
import android.nfc.tech.NfcA
import android.os.Build

class CardNfcUtils(mActivity: Activity) {
    val activity: Activity = mActivity
    val nfcAdapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(mActivity)
    val pendingIntent: PendingIntent

    companion object {
        @JvmField
        val TECH_FILTERS = arrayOf(
            IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
            IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)
        )
        @JvmField
        val TECH_LISTS = arrayOf(arrayOf(NfcA::class.java.name, IsoDep::class.java.name))
    }
    init {
        // With SINGLE_TOP, a running top instance receives the tag through onNewIntent instead of
        // a new instance being started. On Android 12 and later, the flag must state mutability.
        val intent = Intent(mActivity, mActivity.javaClass)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        pendingIntent = PendingIntent.getActivity(
            mActivity, 0, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
    }
}
