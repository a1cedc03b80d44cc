/*
 * An exception with no message or cause, recognised only by its class.
 */
package com.briraren.app.core.manager.car.invers

class NoDataError : Exception()
