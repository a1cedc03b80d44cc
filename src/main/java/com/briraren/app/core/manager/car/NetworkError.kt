package com.briraren.app.core.manager.car

/**
 * Utility class to say that a network error occurred
 */
class NetworkError : Exception()
