/*
 * Wires the promo-code screen's widgets to its presenter. The toolbar menu item goes back on the
 * presenter's activity. Typing clears a shown input error. The confirm button hides the keyboard
 * and hands the code to AddPromoCodePresenter.submitPromoCode. Listeners reach the presenter
 * through casts, so it must be a BasePresenter, and for submit an AddPromoCodePresenter.
 */
package com.briraren.app.ui.presentation.screens.addpromocode

import android.text.Editable
import android.text.TextWatcher
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentAddPromoCodeBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.viewproxy.BaseViewProxy

class AddPromoCodeViewProxy(viewBinding: FragmentAddPromoCodeBinding) : BaseViewProxy<AddPromoCodeDef.IPresenter>(viewBinding), AddPromoCodeDef.IView {
    val binding: FragmentAddPromoCodeBinding = viewBinding

    init {
        viewBinding.matToolbar.setOnMenuItemClickListener {
            (presenter as BasePresenter<*, *>).activity!!.onBackPressed()
            true
        }

        viewBinding.promoCodeEdittext.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Only clears an error, never sets one; it reads the field rather than the
                // editable argument, and blank text such as "  " leaves any error showing.
                if (!binding.promoCodeEdittext.text?.toString().isNullOrBlank()) {
                    binding.promoCodeInputlayout.error = null
                }
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                // NOOP
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                // NOOP
            }
        })

        viewBinding.confirmButton.setOnClickListener {
            val promoCode = binding.promoCodeEdittext.text.toString()
            // isNotEmpty, not isNotBlank: a code of spaces is still submitted, while an empty
            // field does nothing.
            if (promoCode.isNotEmpty()) {
                AndroidUtil.hideKeyboard((presenter as BasePresenter<*, *>).activity)
                (presenter as AddPromoCodePresenter).submitPromoCode(promoCode)
            }
        }
    }
}
