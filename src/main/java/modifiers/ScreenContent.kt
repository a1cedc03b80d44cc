@file:JvmName("ScreenContent")

package modifiers

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.Modifier

/** The content of a screen: kept clear of the navigation bar. */
fun Modifier.screenContent(): Modifier = navigationBarsPadding()

/** A selector laid out within the screen content, clear of the navigation bar. */
fun Modifier.adjusted(): Modifier = screenContent()
