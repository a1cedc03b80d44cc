/*
 * Handles a pick in the environment popup. position indexes envTypes, so that array must be in the
 * same order as the popup's list. A different environment type is applied to the fragment and its
 * binding, and the popup closes either way.
 */
package app.ui.devtools

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.ListPopupWindow
import com.briraren.app.core.util.DevTools
import com.briraren.app.databinding.DebugMenuBinding

internal class EnvItemClickListener(private val envTypes: Array<DevTools.DevMenuFragment.EnvType>, private val fragment: DevTools.DevMenuFragment, private val binding: DebugMenuBinding, private val popup: ListPopupWindow) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val selectedEnv = envTypes[position]
        if (fragment.envType != selectedEnv) fragment.applyEnvType(binding, selectedEnv)
        popup.dismiss()
    }
}
