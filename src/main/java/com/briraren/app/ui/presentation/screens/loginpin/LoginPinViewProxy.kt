/*
 * Binds the four single-digit PIN fields, the resend button and the close action of the login PIN
 * popin to the presenter. A text watcher on each field keeps one digit per field and moves focus
 * to the next field. Once the fourth field is filled and all four hold a digit, it disables input
 * and launches PIN validation in the presenter's scope. The resend button likewise disables input
 * and launches an SMS resend, and the presenter re-enables input with setInputsEnabled(false) once
 * a result arrives. pinError is shared with the presenter, which sets it on a business error; the
 * next typed digit clears it.
 */
package com.briraren.app.ui.presentation.screens.loginpin

import kotlinx.coroutines.launch
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.PopinLoginPinBinding
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.view.EditTextStyleHelper
import com.briraren.app.ui.viewproxy.BasePopinViewProxy
import com.virtuo.customer.R

class LoginPinViewProxy(viewBinding: PopinLoginPinBinding) : BasePopinViewProxy<LoginPinDef.IPresenter>(viewBinding), LoginPinDef.IView {

    val binding: PopinLoginPinBinding = viewBinding

    /**
     * getPinCode concatenates the fields in this order.
     */
    val pinFields: List<EditText> = listOf(
        viewBinding.pinNumber1,
        viewBinding.pinNumber2,
        viewBinding.pinNumber3,
        viewBinding.pinNumber4
    )

    /**
     * Set by the presenter when a business error message is shown; read and reset by the text
     * watcher.
     */
    var pinError = false

    /**
     * Empty fields add empty strings, so 1, 2, empty, 4 yields 124 of length 3, which the watcher
     * treats as incomplete; reduce cannot fail because the list always has four entries.
     */
    fun getPinCode() = pinFields.map { it.text?.toString().orEmpty() }.reduce(String::plus)

    /**
     * true disables the fields and the resend button, false enables them.
     */
    fun setInputsEnabled(isAlreadyRequested: Boolean) {
        pinFields.forEach {
            it.isEnabled = !isAlreadyRequested
        }
        binding.resendCodeButton.isEnabled = !isAlreadyRequested
    }

    init {
        VirtuoEmphasizeText.create(context).apply {
            append(context.getString(R.string.account_pin_title))
            applyTo(binding.title)
        }

        // Before a successful login loginSucceeded is false, so closing clears any invitation code
        // and selects the profile tab unless a voucher code is pending.
        BasePopinViewProxy.setCloseAction(binding.matToolbar) {
            (presenter as LoginPinPresenter).navigateAfterLogin(true)
        }

        // Input stays disabled while the resend runs, until the presenter calls
        // setInputsEnabled(false).
        binding.resendCodeButton.setOnClickListener {
            (presenter as LoginPinPresenter).apply {
                setNavigationVisible(true)
                (view as LoginPinViewProxy).setInputsEnabled(true)
                scope.launch { (dataProvider as LoginPinDataProvider).resendSms() }
            }
        }

        //set style
        val editTextStyleHelper =
            EditTextStyleHelper(
                ResourcesCompat.getFont(
                    context,
                    R.font.virtuobuild_regular
                )
            )
        pinFields.forEach { editText ->
            editText.addTextChangedListener(
                object : TextWatcher {

                    override fun afterTextChanged(text: Editable?) {
                        text ?: return
                        // Deleting a digit leaves length 0, which falls to the empty branch, so
                        // focus does not move back.
                        when {
                            // Keeps the first character, so typing 7 into a field holding 5 gives
                            // 57 and then 5. The setText call fires this watcher again with length
                            // 1, which runs the focus and submit logic.
                            text.length == 2 -> editText.setText(text.subSequence(0, 1).toString())
                            text.length == 1 -> {
                                // The first digit typed after an error restores the highlight
                                // color on every field.
                                if (pinError) {
                                    pinError = !pinError
                                    val color =
                                        ContextCompat.getColor(binding.root.context, R.color.phoenix_content_highlight)
                                    pinFields.forEach {
                                        it.setTextColor(color)
                                    }
                                }
                                // Submission is triggered only from the last field, and only when
                                // every field holds exactly one character.
                                if (editText === binding.pinNumber4) {
                                    if (getPinCode().length == 4) {
                                        setInputsEnabled(true)
                                        val code = getPinCode()
                                        (presenter as LoginPinPresenter).apply {
                                            setNavigationVisible(true)
                                            AndroidUtil.hideKeyboard(activity)
                                            (view as LoginPinViewProxy).setInputsEnabled(true)
                                            scope.launch { (dataProvider as LoginPinDataProvider).validPin(code) }
                                        }
                                    }
                                } else {
                                    // Focus moves to the field whose id matches this field's
                                    // next-focus-right id; if none matches, focus stays where it
                                    // is.
                                    pinFields.find {
                                        it.id == editText.nextFocusRightId
                                    }?.requestFocus()
                                }
                            }
                            else -> {
                                // Do nothing
                            }
                        }
                    }

                    override fun beforeTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        //Do nothing
                    }

                    override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        //Do nothing
                    }
                })
            // Allows two characters so the length-2 trimming case above can occur; any further
            // characters are rejected by the filter.
            editText.filters = arrayOf(InputFilter.LengthFilter(2))
            // The hint is restyled through the helper built with the regular font above.
            editText.hint = editTextStyleHelper.applyStyle(editText.hint)
        }
    }

}
