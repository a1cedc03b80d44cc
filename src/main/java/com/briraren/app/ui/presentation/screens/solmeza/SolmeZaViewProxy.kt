/*
 * Binds the transfer-code layout to the presenter and keeps the action button enabled only while
 * the code length is within the bounds the presenter writes into minLength and maxLength. The
 * keyboard's validate action hides the keyboard and goes through submitCode, which repeats the
 * bound check before calling the presenter's submitTransfer. The toolbar, help chip and button
 * forward clicks to listener objects that hold this proxy. A focus runnable is posted once,
 * shortly after construction.
 */
package com.briraren.app.ui.presentation.screens.solmeza

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import app.solmeza.click.SolmeZaClickListener
import app.solmeza.click.SolmeZaFocusRunnable
import app.solmeza.click.SolmeZaMenuItemClickListener
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentSolmeZaBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.view.OnValidateActionListener
import com.briraren.presentation.viewproxy.BaseViewProxy

class SolmeZaViewProxy(viewBinding: FragmentSolmeZaBinding) :
    BaseViewProxy<SolmeZaDef.IPresenter>(viewBinding),
    SolmeZaDef.IView {
    companion object {
        /**
         * This is the delay in milliseconds before the focus runnable runs.
         */
        private const val WAITING_DELAY_FOR_FOCUS: Long = 500
    }

    /**
     * The binding is public so the presenter can set the input filter and the button state
     * directly.
     */
    val binding: FragmentSolmeZaBinding = viewBinding

    /** Contains the min length the badge code can have */
    internal var minLength = -1
    /** Contains the max length the badge code can have */
    internal var maxLength = -2

    init {
        binding.matToolbar.setOnMenuItemClickListener(
            SolmeZaMenuItemClickListener(this)
        )
        binding.codeEdittext.setOnEditorActionListener(
            OnValidateActionListener {
                // hide keyboard
                AndroidUtil.hideKeyboard((presenter as BasePresenter<*, *>).activity)
                submitCode()
            }
        )
        binding.codeEdittext.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Until the presenter sets the bounds, -1 and -2 make this false for every
                    // length. With bounds 4..6, a length of 5 enables the button and a length of 7
                    // disables it.
                    binding.cta.isEnabled = minLength <= binding.codeEdittext.text.toString().length &&
                        binding.codeEdittext.text.toString().length <= maxLength
                }
            }
        )
        binding.helpChip.setOnClickListener(
            SolmeZaClickListener(this, 0)
        )
        binding.cta.setOnClickListener(
            SolmeZaClickListener(this, 1)
        )

        // The runnable is posted to the main looper and keeps a reference to this proxy until it
        // runs, whatever the screen's state at that time.
        Handler(Looper.getMainLooper()).postDelayed(SolmeZaFocusRunnable(this), WAITING_DELAY_FOR_FOCUS)
    }

    /**
     * Submits the entered code when its length is within the allowed bounds.
     */
    fun submitCode() {
        val length = binding.codeEdittext.text.toString().length
        // This repeats the watcher's bound check, so the keyboard action cannot submit a code of
        // the wrong length even though it skips the button.
        if (minLength <= length && length <= maxLength) {
            (presenter as SolmeZaPresenter).submitTransfer(binding.codeEdittext.text.toString())
        }
    }
}
