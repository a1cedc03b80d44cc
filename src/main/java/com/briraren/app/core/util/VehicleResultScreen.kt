/*
 * Declares no members, so implementing it only tags a type.
 */
package com.briraren.app.core.util

interface VehicleResultScreen
