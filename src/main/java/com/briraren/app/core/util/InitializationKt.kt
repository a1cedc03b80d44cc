/*
 * Records in shared preferences, through the Koin-provided VPreference, that the first app launch
 * is done.
 */
package com.briraren.app.core.util

import android.app.Activity
import androidx.core.content.edit
import org.koin.core.context.GlobalContext

fun Activity.markFirstLaunchDone() {
    val preferences: VPreference = GlobalContext.get().get()
    preferences.sharedPreferences.edit {
        putBoolean("pref_is_first_app_launch", false)
    }
}
