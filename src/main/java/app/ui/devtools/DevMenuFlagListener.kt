/*
 * Writes the checked state of a dev menu switch into one of six flags on the dev menu fragment,
 * picked by the index given at construction. Indexes 0 to 2 set the restart flags and, only when a
 * switch is turned on, show a toast asking to kill and relaunch the app. Indexes 3 and 4 set debug
 * flags, and any other index falls through to secondDebugSwitch.
 */
package app.ui.devtools

import android.widget.CompoundButton
import android.widget.Toast
import com.briraren.app.core.util.DevTools

/**
 * this listener is used to handle the change of values of the dev menu switches
 */
class DevMenuFlagListener(
    private val debugMenu: DevTools.DevMenuFragment,
    private val which: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (which) {
            0 -> {
                debugMenu.firstRestartSwitch = isChecked
                if (isChecked) {
                    Toast.makeText(debugMenu.context, "Please kill and relaunch the app to make it active", Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                debugMenu.secondRestartSwitch = isChecked
                if (isChecked) {
                    Toast.makeText(debugMenu.context, "Please kill and relaunch the app to make it active", Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                debugMenu.thirdRestartSwitch = isChecked
                if (isChecked) {
                    Toast.makeText(debugMenu.context, "Please kill and relaunch the app to make it active", Toast.LENGTH_SHORT).show()
                }
            }
            // Index order does not follow the flag names: 3 sets the third debug flag and 4 the
            // first.
            3 -> debugMenu.thirdDebugSwitch = isChecked
            4 -> debugMenu.firstDebugSwitch = isChecked
            else -> debugMenu.secondDebugSwitch = isChecked
        }
    }
}
