/*
 * Parcelable record of whether one terms version was accepted.
 */
package com.briraren.app.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TermAcceptanceRequest(val accepted: Boolean, val version: Int) : Parcelable
