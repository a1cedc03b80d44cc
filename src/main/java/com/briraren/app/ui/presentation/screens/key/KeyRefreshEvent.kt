package com.briraren.app.ui.presentation.screens.key

/** Bus event asking an open key screen to redraw itself from the current booking. */
object KeyRefreshEvent
