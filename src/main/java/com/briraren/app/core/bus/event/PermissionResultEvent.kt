package com.briraren.app.core.bus.event

/** The answer to a permission request: its request code and whether it was granted. */
data class PermissionResultEvent(val requestCode: Int, val granted: Boolean)
