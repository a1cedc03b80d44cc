package checkable

import android.widget.CompoundButton
import com.briraren.app.databinding.FragmentSyveFenAwayBinding

class CheckedChangeListener(private val target: Any, private val caseId: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // For other caseId values target must be the end-rental binding: damages shows (0,
        // View.VISIBLE) when checked and goes away (8, View.GONE) when not.
        when (caseId) {
            // Material Chip's own listener relay on its private listeners; the served Chip runs its own.
            0 -> throw UnsupportedOperationException("Material-internal chip listener")
            else -> (target as FragmentSyveFenAwayBinding).damages.setVisibility(if (isChecked) 0 else 8)
        }
    }
}
