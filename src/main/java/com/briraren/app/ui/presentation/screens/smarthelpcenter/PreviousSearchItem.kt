/*
 * A help-center search history entry: a query plus an optional answer.
 */
package com.briraren.app.ui.presentation.screens.smarthelpcenter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreviousSearchItem(val query: String, val answer: String? = null)
