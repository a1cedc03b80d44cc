package com.briraren.app.ui.presentation.screens.keyadditionaldrivers

import com.briraren.app.core.model.VirtuoContact
import com.briraren.app.databinding.FragmentKeydriversBinding

class KeyAdditionalDriversViewProxy(
   private val binding: FragmentKeydriversBinding
) : KeyAdditionalDriversDef.IView {

    /**
     * Receives only active drivers, or an empty list when the booking has none.
     */
    override fun showContacts(contacts: List<VirtuoContact>) {

    }
}
