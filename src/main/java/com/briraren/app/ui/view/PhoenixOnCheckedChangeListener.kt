/*
 * A callback that receives only the new checked value.
 */
package com.briraren.app.ui.view

interface PhoenixOnCheckedChangeListener {

    fun onCheckedChanged(
        isChecked: Boolean,
    )
}
