/*
 * Exposes the contact layout binding to the presenter and makes the contact card clickable.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.contact

import com.briraren.app.databinding.FragmentAccidentContactBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class ContactViewProxy(val binding: FragmentAccidentContactBinding) : BaseViewProxy<ContactDef.IPresenter>(binding) {
    init {
        // Registered in init, so the card handles clicks as soon as the proxy exists.
        binding.contactCard.setOnClickListener(app.picture.tasks.ViewClickListener(this, 3))
    }
}
