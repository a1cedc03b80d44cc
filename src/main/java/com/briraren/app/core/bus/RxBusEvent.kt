package com.briraren.app.core.bus

/** Events of the app's bus that carry no data. */
sealed class RxBusEvent {
    /** Back was pressed while an error was shown. */
    object PressBackWhileErrorDisplayedEvent : RxBusEvent()
}
