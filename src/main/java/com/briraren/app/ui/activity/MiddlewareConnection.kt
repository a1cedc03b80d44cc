package com.briraren.app.ui.activity

/** What the car connection answers to an action of the key bar. */
object MiddlewareConnection {
    sealed class Event {
        data class Result(val success: Boolean) : Event()
        data class Error(val throwable: Throwable) : Event()
    }
}
