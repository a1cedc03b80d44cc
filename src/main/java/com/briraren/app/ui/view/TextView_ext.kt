package com.briraren.app.ui.view

import android.graphics.Paint
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * Add a start drawable to a TextView.
 */
fun TextView.setStartDrawable(@DrawableRes id: Int) {
    // The relative variant puts the drawable on the left in LTR and on the right in RTL; 0 leaves
    // the other sides empty.
    setCompoundDrawablesRelativeWithIntrinsicBounds(id, 0, 0, 0)
}

/**
 * Strike through the text inside the TextView.
 *
 * @param strikethrough true to add the strike through, false to remove it.
 */
fun TextView.setStrikeThrough(strikethrough: Boolean) {
    if (strikethrough) {
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        // Clears only the strike-through bit and keeps the other paint flags.
        paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}

/** Marks a value that a booking modification replaces: it is struck through. */
fun TextView.setOutdatedStyle(outdated: Boolean) = setStrikeThrough(outdated)
