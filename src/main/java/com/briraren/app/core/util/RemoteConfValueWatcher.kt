/*
 * Copies each edit of a forced remote configuration field into the fragment's override map.
 */
package com.briraren.app.core.util

import android.text.Editable
import android.text.TextWatcher
import com.briraren.app.core.model.RemoteConfiguration

internal class RemoteConfValueWatcher(
    private val fragment: DevTools.DevMenuFragment,
    private val longValue: RemoteConfiguration.LongValue
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(text: Editable?) {
        // Empty or non-numeric text stores null, and Validate turns a null long entry into
        // removing the stored override.
        fragment.remoteConfOverrides[longValue] = text.toString().toLongOrNull()
    }
}
