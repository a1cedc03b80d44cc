/*
 * Handles check changes for two unrelated screens, chosen by which, with holder, host and item
 * cast to the matching types. For which 0 it keeps a server and a forced-local checkbox mutually
 * exclusive and records the chosen override for a long remote config value in the dev menu. It
 * also shows the local value field only while a local value is forced. Any other value passes the
 * change straight to the options adapter's toggleBabySeats.
 */
package app.ui.devtools

import android.text.Editable
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.model.BabySeatOption
import com.briraren.app.core.model.RemoteConfiguration
import com.briraren.app.core.util.DevTools
import com.briraren.app.databinding.IncludeRemoteConfValueItemBinding
import com.briraren.app.ui.presentation.screens.options.OptionsViewProxy

/**
 * A general listener that will be used when manipulating remote config values (type 0). Any
 * other type forwards the change of a baby seat option to its [OptionsViewProxy.OptionsAdapter].
 */
class RemoteConfValueListener(
    private val holder: Any,
    private val host: Any,
    private val item: Any,
    private val which: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        when (which) {
            0 -> {
                val binding = holder as IncludeRemoteConfValueItemBinding
                val debugMenu = host as DevTools.DevMenuFragment
                val remoteConf = item as RemoteConfiguration.LongValue
                if (isChecked) {
                    // Null means use the server value. It also stays null when the forced box is
                    // checked but the text does not parse, e.g. "12a", which flips the selection
                    // back to server.
                    var value: Long? = null
                    val text: Editable? = binding.localValueField.text

                    if (view.id == binding.forcedLocalValue.id && text != null) {
                        value = text.toString().toLongOrNull()
                    }

                    binding.serverValue.isChecked = value == null
                    binding.forcedLocalValue.isChecked = value != null

                    binding.localValueContainer.visibility = if (value == null) View.GONE else View.VISIBLE
                    debugMenu.remoteConfOverrides[remoteConf] = value
                } else {
                    // avoid having every checkbox not checked. If clicked on an already checked checkbox,
                    // toggle it back
                    if (!binding.serverValue.isChecked && !binding.forcedLocalValue.isChecked) {
                        // Re-checks the box just cleared, so one of the two options always stays
                        // selected.
                        view.toggle()
                    }
                }
            }
            else -> (host as OptionsViewProxy.OptionsAdapter).toggleBabySeats(
                holder as RecyclerView.ViewHolder,
                item as BabySeatOption,
                isChecked
            )
        }
    }
}
