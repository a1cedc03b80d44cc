package com.briraren.app.ui.presentation.screens.endrentalmodal

/** Where the end-rental screens lead to. */
enum class DirectionID {
    GLOBAL_TO_END_BOOKING,
    ENDRENTALNOTE_TO_ENDBOOKING
}
