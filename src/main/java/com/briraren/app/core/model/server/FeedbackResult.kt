/*
 * Parcelable feedback result; the no-argument constructor gives null pictures.
 */
package com.briraren.app.core.model.server

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FeedbackResult(val pictures: List<FeedbackImage>?) : Parcelable {
  constructor() : this(null)
}
