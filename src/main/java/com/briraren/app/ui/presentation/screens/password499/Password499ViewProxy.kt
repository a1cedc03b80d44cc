/*
 * Wires the password prompt's input. The toolbar menu closes the screen. Both the confirm button
 * and the keyboard's validate action hide the keyboard and hand a non-empty password to the
 * presenter. The error text is hidden on confirm and again once the field holds non-blank text.
 * Focus moves to the field half a second after the presenter reports full initialization.
 */
package com.briraren.app.ui.presentation.screens.password499

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentPassword499Binding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.view.OnValidateActionListener
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy

class Password499ViewProxy(viewBinding: FragmentPassword499Binding) :
    BaseViewProxy<Password499Def.IPresenter>(viewBinding), Password499Def.IView {

    val binding = viewBinding

    init {
        viewBinding.matToolbar.setOnMenuItemClickListener {
            (presenter as BasePresenter<*, *>).activity?.onBackPressed()
            // Returning true marks the menu click as handled.
            true
        }

        viewBinding.confirmButton.setOnClickListener {
            //UX: Hide potential error
            viewBinding.passwordErrorTextview.visibility = View.GONE

            val password = viewBinding.passwordEdittext.text.toString()
            // An empty field does nothing and leaves the keyboard open; a field of only spaces is
            // non-empty and still goes to validatePassword.
            if (password.isNotEmpty()) {
                AndroidUtil.hideKeyboard((presenter as BasePresenter<*,*>).activity)
                (presenter as Password499Presenter).validatePassword(password)
            }
        }

        //UX: Hide error message as soon as user starts typing again
        viewBinding.passwordEdittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Clearing the field to blank leaves any error visible; only non-blank text hides
                // it.
                if (!binding.passwordEdittext.text.isNullOrBlank()) {
                    binding.passwordErrorTextview.visibility = View.GONE
                }
            }
        })
    }

    override fun onPresenterFullyInitialized(presenter: Base.IPresenter) {
        // Returns early for any other presenter, so the focus request and the editor action are
        // set up only for this screen's presenter.
        if (presenter !is Password499Def.IPresenter) {
            return
        }

        // The no-argument Handler posts to the calling thread's looper, delaying the focus request
        // by 500 ms.
        Handler().postDelayed(Runnable {
            binding.passwordEdittext.requestFocus()
        }, 500)

        // Follows the same path as the confirm button, except that a visible error text is not
        // hidden here.
        binding.passwordEdittext.setOnEditorActionListener(
            OnValidateActionListener {
                val password = binding.passwordEdittext.text.toString()
                if (password.isNotEmpty()) {
                    AndroidUtil.hideKeyboard((presenter as BasePresenter<*,*>).activity)
                    (presenter as Password499Presenter).validatePassword(password)
                }
            }
        )
    }

}
