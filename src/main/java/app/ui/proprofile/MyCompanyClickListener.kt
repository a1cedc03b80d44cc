package app.ui.proprofile

import android.view.View
import com.briraren.app.ui.presentation.screens.proprofile.ProProfileViewHolder

/**
 * Relays clicks from the company view holder to its interaction.
 * [kind] identifies the call site; every kind relays the same way.
 */
class MyCompanyClickListener(private val holder: ProProfileViewHolder.MyCompanyViewHolder, kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // The interaction is read from the holder on each click, not captured at construction.
        holder.interaction.onAddressClicked()
    }
}
