/*
 * Rebuilds the dev menu's current URL after each edit of the branch field.
 */
package com.briraren.app.core.util

import android.text.Editable
import android.text.TextWatcher
import com.briraren.app.databinding.DebugMenuBinding

internal class TechBranchWatcher(
    private val fragment: DevTools.DevMenuFragment,
    private val binding: DebugMenuBinding
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(text: Editable?) {
        // Reads fragment.envType at call time; the branch text only appears in the URL for
        // FeatureEnvironment.
        fragment.updateCurrentUrl(binding, fragment.envType)
    }
}
