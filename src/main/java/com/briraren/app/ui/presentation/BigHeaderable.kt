package com.briraren.app.ui.presentation

/**
 * Indicate that a Fragment has to use a big header.
 */
interface BigHeaderable {
    val hasBigHeader: Boolean get() = true
}
