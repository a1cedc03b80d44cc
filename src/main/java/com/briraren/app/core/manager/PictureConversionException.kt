/*
 * Exception with the fixed message "Conversion error" that wraps the given cause.
 */
package com.briraren.app.core.manager

class PictureConversionException(cause: Throwable) : Exception("Conversion error", cause)
