package com.briraren.app.ui.presentation.screens.updatebooking

/** Posted on the bus when a screen opened from booking modification goes back; needBootstrap asks for a new availability search. */
class FragmentBackEvent(val needBootstrap: Boolean)
