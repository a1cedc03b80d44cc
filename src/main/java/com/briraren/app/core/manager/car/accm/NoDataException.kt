/*
 * Declares an exception with no message or cause of its own.
 */
package com.briraren.app.core.manager.car.accm

class NoDataException: Exception()
