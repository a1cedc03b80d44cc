/*
 * Forwards slider changes to one of two targets chosen by which. For 0 it stores the value,
 * truncated to an Int, as the dev menu's mock energy level and shows it through the percent
 * string. Any other value reports the hour slider's getCurrentTime to the hour change listener
 * together with fromUser, ignoring the raw value.
 */
package app.ui.devtools

import com.google.android.material.slider.BaseOnChangeListener
import com.google.android.material.slider.Slider
import com.briraren.app.core.util.DevTools
import com.briraren.app.databinding.DebugMenuBinding
import com.briraren.app.ui.view.VirtuoHourSlider
import com.virtuo.customer.R

/**
 * Type 0 updates the mock car energy level of the dev menu, any other type forwards the value
 * as an hour of a [VirtuoHourSlider].
 */
class SliderChangeListener(
    private val which: Int,
    private val host: Any,
    private val view: Any
) : BaseOnChangeListener<Slider> {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (which) {
            0 -> {
                val debugMenu = host as DevTools.DevMenuFragment
                val binding = view as DebugMenuBinding
                // toInt truncates toward zero, so 42.9 becomes 42.
                debugMenu.mockEnergyLevel = value.toInt()
                binding.currentMockCarEnergyLevel.text = binding.root.context.getString(R.string.percent, debugMenu.mockEnergyLevel)
            }
            else -> {
                val listener = host as VirtuoHourSlider.OnHourChangeListener
                val hourSlider = view as VirtuoHourSlider
                listener.onHourChanged(slider, hourSlider.getCurrentTime(), fromUser)
            }
        }
    }
}
