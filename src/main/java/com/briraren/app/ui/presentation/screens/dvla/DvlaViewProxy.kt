/*
 * Wires the DVLA popin's views. The toolbar close does a back press through the presenter's
 * activity, the generate button uses action 0 and the confirm button action 1. The edit text
 * listener clears the field error once the text is non-empty.
 */
package com.briraren.app.ui.presentation.screens.dvla

import android.text.TextUtils
import com.briraren.app.databinding.PopinDvlaBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.viewproxy.BasePopinViewProxy

class DvlaViewProxy(val binding: PopinDvlaBinding) :
    BasePopinViewProxy<DvlaDef.IPresenter>(binding) {

    init {
        BasePopinViewProxy.setCloseAction(binding.matToolbar) {
            (presenter as BasePresenter<*, *>).activity.onBackPressed()
        }
        binding.generateDvla.setOnClickListener(ClickListener(this, 0))
        binding.confirmButton.setOnClickListener(ClickListener(this, 1))
        binding.dvlaEdittext.addAfterTextChangedListener(action = {
            if (!TextUtils.isEmpty(binding.dvlaEdittext.text.toString())) {
                binding.dvlaEdittext.error = null
            }
        })
    }
}
