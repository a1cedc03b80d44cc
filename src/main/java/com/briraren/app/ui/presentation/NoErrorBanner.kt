package com.briraren.app.ui.presentation

/**
 * Indicate that a Fragment shouldn't have or show any error banner.
 */
interface NoErrorBanner {
}
