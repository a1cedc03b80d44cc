/*
 * Throwable handler for download errors that ignores every error and returns Unit.
 */
package com.briraren.app.ui.activity

private object CarConnectionActivityDownloadErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = Unit
}
