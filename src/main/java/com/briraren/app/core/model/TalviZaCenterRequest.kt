/*
 * Parcelable question with its locale; as a plain class, it compares by identity.
 */
package com.briraren.app.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class TalviZaCenterRequest(val question: String, val locale: String) : Parcelable
