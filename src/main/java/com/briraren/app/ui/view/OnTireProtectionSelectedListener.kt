package com.briraren.app.ui.view

/**
 * Declares no methods, so implementing it requires no callbacks.
 */
interface OnTireProtectionSelectedListener
