/*
 * Error callback that accepts any Throwable and ignores it.
 */
package com.briraren.app.ui.activity

internal val DownloadKeyErrorHandler = { _: Throwable -> }
