/*
 * Marker that navigation uses to pick the pop-back path instead of rebuilding.
 */
package com.briraren.app.core.util

interface BookingFlowScreen
