package app.ui.devtools

import android.widget.CompoundButton
import com.briraren.app.core.model.Feature
import com.briraren.app.core.util.DevTools
import com.briraren.app.databinding.IncludeFeatureItemBinding

/**
 * A general listener that will be used when manipulating features. This is used for every
 * element of every type.
 */
class FeatureToggleListener(
    private val binding: IncludeFeatureItemBinding,
    private val debugMenu: DevTools.DevMenuFragment,
    private val feature: Feature,
    private val onToggled: (Boolean?) -> Unit,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // An unknown view id is treated like the default choice, so the override becomes null.
            val value = when (view.id) {
                binding.featureEnabled.id -> true
                binding.featureDefault.id -> null
                binding.featureDisabled.id -> false
                else -> null
            }

            // Exactly one of the three boxes ends up checked; null means no override.
            binding.featureEnabled.isChecked = value == true
            binding.featureDefault.isChecked = value == null
            binding.featureDisabled.isChecked = value == false

            debugMenu.featureOverrides[feature] = value
            // Runs after the override is stored, so the callback sees the updated map.
            onToggled(value)
        } else {
            // avoid having every checkbox not checked. If clicked on an already checked checkbox,
            // toggle it back
            if (!binding.featureEnabled.isChecked && !binding.featureDefault.isChecked && !binding.featureDisabled.isChecked) {
                // Unchecking the only checked box checks it again, so one choice always stays
                // selected.
                view.toggle()
            }
        }
    }
}
