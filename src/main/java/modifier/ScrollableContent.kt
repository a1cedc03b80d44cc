@file:JvmName("ScrollableContent")

package modifier

import androidx.compose.ui.Modifier
import modifiers.screenContent

/** Scrolling content of a screen: kept clear of the navigation bar, as screen content is. */
fun Modifier.scrollableContent(): Modifier = screenContent()
