/*
 * Receives the outcome of a permission request: granted or denied.
 */
package com.briraren.app.ui.util

interface PermissionCallback {
    fun onPermissionGranted()
    fun onPermissionDenied()
}
