/*
 * Parcelable rating of an answer to a question in a locale; Gson names isUseful "useful".
 */
package com.briraren.app.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TalviZaCenterRatingRequest(val question: String, val answer: String, val locale: String, @SerializedName("useful") val isUseful: Boolean) : Parcelable
