/*
 * An exception type with no message or cause, carrying no extra data.
 */
package com.briraren.app.core.manager.car.ota

class NoDataException : Exception()
