/*
 * Reacts to check-state changes. Case 0 passes the change on to listeners held by a Chip. The
 * internal listener goes first and gets the chip itself; the public listener goes second and gets
 * the button that changed.
 */
package checkable

import android.view.View
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.briraren.app.databinding.FragmentSyveFenAwayBinding

class CheckedChangeListener(private val target: Any, private val caseId: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // For other caseId values target must be the end-rental binding: damages shows when
        // checked and goes away when not.
        when (caseId) {
            0 -> {
                (target as Chip).apply {
                    // Each listener is read once into a local and then checked for null, so a
                    // missing listener is skipped.
                    val internalListener = onCheckedChangeListenerInternal
                    if (internalListener != null) {
                        internalListener.onCheckedChanged(this, isChecked)
                    }
                    val onCheckedChangeListener = this.onCheckedChangeListener
                    if (onCheckedChangeListener != null) {
                        onCheckedChangeListener.onCheckedChanged(button, isChecked)
                    }
                }
            }
            else -> (target as FragmentSyveFenAwayBinding).damages.setVisibility(if (isChecked) View.VISIBLE else View.GONE)
        }
    }
}
