/*
 * Copies the mock mileage text into the fragment field on every edit.
 */
package com.briraren.app.core.util

import android.text.Editable
import android.text.TextWatcher

internal class MockMileageWatcher(private val fragment: DevTools.DevMenuFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(text: Editable?) {
        // Text "42" stores 42, while empty or non-numeric text such as "4x" stores 100.
        fragment.mockMileage = text?.toString()?.toIntOrNull() ?: 100
    }
}
