package com.briraren.app.ui.util

import java.util.Locale

/** Marks the text as emphasized for VirtuoEmphasizeText ("*text*"). */
fun emphasize(text: String): String = text.wrapEmphasis()

fun emphasis(text: String): String = text.wrapEmphasis()

/** Car brands are shown in capitals. */
fun String.formatBrand(): String = uppercase(Locale.getDefault())
