/*
 * Callback contract that reports a vertical scroll as a single float delta.
 */
package com.briraren.app.ui.view

interface OnVerticalScroll {
    fun onScroll(delta: Float)
}
