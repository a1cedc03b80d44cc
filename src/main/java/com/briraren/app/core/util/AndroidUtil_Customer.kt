/*
 * Starts a mail app with a prefilled support email containing the OS release, API level, device
 * model and a fixed app version string. When a user is given, the body also includes their first
 * name, last name and mobile number; otherwise an anonymous template is used. If no activity can
 * handle the intent, a short toast is shown.
 */
package com.briraren.app.core.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import com.briraren.app.core.model.server.User
import com.virtuo.customer.R

fun sendSupportEmail(context: Activity, user: User?) {
    val versionString = buildString {
        append("Android ")
        append(Build.VERSION.RELEASE)
        append(" (API ")
        append(Build.VERSION.SDK_INT)
        append(')')
    }

    // The bare mailto URI with ACTION_SENDTO limits the chooser to email apps.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@support.example"))
    intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.help_center_contact_email_subject))
    intent.putExtra(Intent.EXTRA_TEXT, user?.let {
        context.getString(R.string.help_center_contact_email_body, it.firstname, it.lastname, versionString, Build.MODEL, "5.0.34 (37985)", user.mobile)
    } ?: context.getString(R.string.help_center_contact_email_anonymous_body, versionString, Build.MODEL, "5.0.34 (37985)"))
    try {
        context.startActivity(intent)
    } catch (ex: ActivityNotFoundException) {
        Toast.makeText(context, R.string.help_center_contact_email_unavailable, Toast.LENGTH_SHORT).show()
    }
}
