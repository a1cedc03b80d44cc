package app.ui.proprofile

import android.view.View
import com.briraren.app.ui.presentation.screens.proprofile.ProProfileInteraction

/**
 * Relays clicks from the billing address and payment method view holders to [ProProfileInteraction]
 */
class ProProfileClickListener(
    private val interaction: ProProfileInteraction,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds 0 and 1 both open the billing address; any kind other than 0, 1 or 2 triggers the
        // payment method action.
        when (kind) {
            0, 1 -> interaction.onBillingAddressClicked()
            2 -> interaction.onPaymentMethodClicked()
            else -> interaction.onPaymentMethodActionClicked()
        }
    }
}
