/*
 * Opens the screen for entering a missing fiscal code, chosen by profile type. Personal profiles
 * get FiscalCodeFragment with the slug, and pro profiles get ProProfileModificationFragment. A
 * null code, a non-container activity or any other profile type opens nothing.
 */
package com.briraren.app.core.util

import android.app.Activity
import com.briraren.app.core.model.server.Booking
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.fiscalcode.FiscalCodeFragment
import com.briraren.app.ui.presentation.screens.proprofilemodification.ProProfileModificationFragment

fun NavigationUtil.openFiscalCodeScreen(activity: Activity?, code: MissingFiscalCode?) {
    val containerActivity = activity as? ContainerActivity ?: return
    code?.let {
        when (it.profileType) {
            Booking.ProfileType.PERSONNAL -> containerActivity.showFragment(
                FiscalCodeFragment.newInstance(it.fiscalCodeSlug)
            )
            Booking.ProfileType.PRO -> containerActivity.showFragment(ProProfileModificationFragment())
            else -> Unit
        }
    }
}
