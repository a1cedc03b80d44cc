/*
 * One checked-change listener shared by three screens, where mode decides how obj and holder are
 * cast. Mode 0 recomputes the developer menu's current URL for its environment type. Mode 1 sends
 * the insurance item back with its last flag set to the new checked state. Any other mode keeps
 * the checked SolriNix chip as the only checked one. A mismatched obj or holder throws a
 * ClassCastException.
 */
package app.ui.devtools

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.briraren.app.core.util.DevTools
import com.briraren.app.databinding.DebugMenuBinding
import com.briraren.app.ui.presentation.screens.insurances.InsuranceItem
import com.briraren.app.ui.presentation.screens.insurances.InsuranceViewHolder
import com.briraren.app.ui.presentation.screens.solrinix.SolriNixViewProxy

internal class DevToggleListener(private val mode: Int, private val obj: Any, private val holder: Any) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (mode) {
            0 -> {
                val self = obj as DevTools.DevMenuFragment
                val binding = holder as DebugMenuBinding
                self.updateCurrentUrl(binding, self.envType)
            }
            1 -> {
                val self = obj as InsuranceViewHolder
                val item = holder as InsuranceItem
                // A new InsuranceItem copies every field of the held item and puts isChecked last;
                // the held item itself is not changed.
                self.interactionInterface.toggleInsurance(
                    InsuranceItem(item.insurance, item.insurancePricePerDay, item.belvoTor, item.belvoTorPricePerDay, item.isSelected, isChecked)
                )
            }
            else -> {
                val self = obj as SolriNixViewProxy
                val chipSelected = holder as Chip

                // Unchecking does nothing here, so all chips can end up unchecked.
                if (isChecked) // Uncheck others
                    self.chips.filterNot { it == chipSelected }.forEach { it.isChecked = false }
            }
        }
    }

}
