/*
 * Binds the four-digit PIN popup to its presenter. Each digit field keeps one character, moves
 * focus to the next field, and clears any error tint when a digit is entered. Once the fourth
 * field completes a four-character code, the view marks itself busy and passes the code to the
 * data provider's validPin. The toolbar, resend and change-phone buttons act through the
 * presenter, and hasError records whether the error tint is applied so that it is reset only once.
 */
package com.briraren.app.ui.presentation.screens.createaccountpin

import android.text.InputFilter
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.UserUpdateRequest
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.PopinCreateAccountPinBinding
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.changephonenumber.ChangePhoneNumberFragment
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.viewproxy.BasePopinViewProxy
import com.virtuo.customer.R

class CreateAccountPinViewProxy(val binding: PopinCreateAccountPinBinding) : BasePopinViewProxy<CreateAccountPinDef.IPresenter>(binding), CreateAccountPinDef.IView {

    val pinFields = listOf(binding.pinNumber1, binding.pinNumber2, binding.pinNumber3, binding.pinNumber4)
    /**
     * Concatenates the fields' text, treating null as empty; for example 1, 2, empty, 4 gives 124,
     * whose length of 3 blocks submission.
     */
    val pinCode get() = pinFields.map { it.text?.toString() ?: "" }.reduce { acc, c -> acc + c }

    init {
        VirtuoEmphasizeText.create(context).apply {
            setFormattedResource(R.string.account_pin_title)
            applyTo(binding.title)
        }
        // A modal screen is closed with a back press; otherwise the profile tab is selected.
        binding.matToolbar.setNavigationOnClickListener {
            val presenter = presenter as CreateAccountPinPresenter
            AndroidUtil.hideKeyboard(presenter.activity)
            if (presenter.isModal) {
                presenter.activity?.onBackPressed()
            } else {
                // go to profile screen
                presenter.selectBottomCategory(BottomBarable.Category.PROFILE)
            }
        }
        binding.changePhoneNumberButton.setOnClickListener {
            val presenter = presenter as CreateAccountPinPresenter
            presenter.analyticsManager.trackEvent(AnalyticsEvent("Modify Phone", "Modify_Phone"))
            presenter.showFragment(ChangePhoneNumberFragment(), true, ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY_OVER_BLURRY)
        }
        // Marks the screen busy, then requests a new code for the current user's phone number,
        // sending an empty string when there is no user or no number.
        binding.resendCodeButton.setOnClickListener {
            val presenter = presenter as CreateAccountPinPresenter
            presenter.analyticsManager.trackEvent(AnalyticsEvent("Send code again", "Send_code_again"))
            presenter.setNavigationVisible(true)
            (presenter.view as CreateAccountPinViewProxy).setInputsEnabled(true)

            val dataProvider = presenter.dataProvider as CreateAccountPinDataProvider
            val builder = UserUpdateRequest.Builder()
            builder.setMobile(dataProvider.userManager().currentUser?.phoneNumber ?: "")
            dataProvider.generateTokenAndContinue(builder)
        }
        pinFields.forEach { input ->
            input.doAfterTextChanged {
                // The length filter allows two characters, so a second keystroke reaches this
                // branch; keeping only the first character and calling setText fires this listener
                // again with length 1. A field that becomes empty triggers nothing.
                if (it?.length == 2) {
                    input.setText(it.subSequence(0, 1).toString())
                } else if (it?.length == 1) {

                    if (hasError) {
                        hasError = false
                        pinFields.forEach {
                            val color = ContextCompat.getColor(binding.root.context, R.color.phoenix_content_title)
                            it.setTextColor(color)
                        }
                    }
                    if (input == binding.pinNumber4) {
                        // This check is needed because earlier fields may still be empty when the
                        // last one is filled.
                        if (pinCode.length == 4) {
                            setInputsEnabled(true)
                            val presenter = presenter as CreateAccountPinPresenter
                            val code = pinCode
                            presenter.setNavigationVisible(true)
                            AndroidUtil.hideKeyboard(presenter.activity)
                            (presenter.view as CreateAccountPinViewProxy).setInputsEnabled(true)
                            (presenter.dataProvider as CreateAccountPinDataProvider).validPin(code)
                        }
                    } else {
                        // Moves focus to the field whose id matches this field's nextFocusRightId,
                        // and does nothing if no field matches.
                        pinFields.firstOrNull { it.id == input.nextFocusRightId }?.requestFocus()
                    }
                }
            }

            input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2))
        }
    }

    var hasError = false

    /**
     * The flag means busy: true disables all digit fields and both buttons, and false enables
     * them.
     */
    fun setInputsEnabled(enable: Boolean) {
        pinFields.forEach { it.isEnabled = !enable }
        binding.resendCodeButton.isEnabled = !enable
        binding.changePhoneNumberButton.isEnabled = !enable
    }
}
