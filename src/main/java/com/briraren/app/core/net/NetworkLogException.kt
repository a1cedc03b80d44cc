/*
 * Exception whose message records an HTTP response code and its message text.
 */
package com.briraren.app.core.net

class NetworkLogException(responseCode: Int, message: String) : Exception("Error with HTTP response code : $responseCode, and message : $message")
