package com.briraren.app.ui.util

/**
 * Util class for different vehicle functions.
 */
object VehicleUtil
