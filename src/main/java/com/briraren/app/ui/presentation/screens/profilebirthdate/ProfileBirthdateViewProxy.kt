/*
 * Runs the birth-date popin: the confirm button is enabled only while the day, month and year
 * fields pass validation, and a confirmed past date is sent as a user update through the
 * presenter's data provider. Each text change in the three fields calls updateConfirmState, which
 * sets the field error and the button state. onConfirmClicked calls setSubmitting(true) before the
 * request, and setSubmitting(false) runs validation again. The click handlers cast the presenter
 * to its concrete screen types, so it must be attached before the user taps.
 */
package com.briraren.app.ui.presentation.screens.profilebirthdate

import android.text.Editable
import androidx.core.widget.doAfterTextChanged
import com.briraren.app.core.model.UserUpdateRequest
import com.briraren.app.core.net.request.UserService
import com.briraren.app.databinding.PopinProfileBirthDateBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.view.PopinBirthDateEditText
import com.briraren.app.ui.viewproxy.BasePopinViewProxy
import com.virtuo.customer.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime

class ProfileBirthdateViewProxy(
    viewBinding: PopinProfileBirthDateBinding
) : BasePopinViewProxy<ProfileBirthdateCodeDef.IPresenter>(viewBinding), ProfileBirthdateCodeDef.IView {

    val binding: PopinProfileBirthDateBinding = viewBinding

    init {
        binding.matToolbar.setNavigationOnClickListener {
            (presenter as BasePresenter<*, *>).activity.onBackPressed()
        }

        binding.title.setText(R.string.birthdate_title)
        binding.apply {
            // Stays disabled until a text change produces a valid date.
            confirmButton.isEnabled = false
            birthDate.setError(null)

            confirmButton.setOnClickListener {
                onConfirmClicked()
            }
        }

        // All three fields share one listener, so any edit checks the whole date again.
        val validationListener: (Editable?) -> Unit = { updateConfirmState() }

        // Re-validate whenever any of the day, month or year fields changes
        binding.birthDate.binding.apply {
            dayElement.editText.doAfterTextChanged(validationListener)
            monthElement.editText.doAfterTextChanged(validationListener)
            yearElement.editText.doAfterTextChanged(validationListener)
        }
    }

    fun onConfirmClicked() {
        val birthdatePresenter = presenter as ProfileBirthdatePresenter
        // A missing date becomes one hour from now, which fails the past-date check below, so the
        // error is shown and nothing is submitted.
        val date = binding.birthDate.date ?: DateTime().plusHours(1)
        if (date.isBefore(DateTime())) {
            (birthdatePresenter.view as ProfileBirthdateViewProxy).setSubmitting(true)
            birthdatePresenter.setNavigationVisible(true)
            val dataProvider = birthdatePresenter.dataProvider as ProfileBirthdateDataProvider
            val builder = UserUpdateRequest.Builder()
            builder.setDateOfBirth(date)
            // The data provider caches the updated user and closes the screen, or reports the
            // error and turns submitting off again.
            dataProvider.updateBirthDate(builder.build())
        } else {
            (birthdatePresenter.view as ProfileBirthdateViewProxy).binding.apply {
                birthDate.setError(root.context.getString(R.string.birthdate_error))
            }
        }
    }

    /**
     * While submitting, the button is disabled so confirm cannot be tapped again. When submitting
     * ends, the button state is recomputed from the current fields rather than simply re-enabled.
     */
    override fun setSubmitting(submitting: Boolean) {
        if (submitting) {
            binding.apply {
                confirmButton.isEnabled = false
                birthDate.setError(null)
            }
        } else {
            updateConfirmState()
        }
    }

    fun updateConfirmState() {

        binding.apply {

            val isDateValid = PopinBirthDateEditText.isValidDay(birthDate.day)
                && PopinBirthDateEditText.isValidMonth(birthDate.month)
                && PopinBirthDateEditText.isValidYear(birthDate.year)
            // The error appears only once all three parts are filled and the year has four
            // characters. While a year such as 199 is still being typed, the error stays cleared,
            // and the button stays disabled if the date is invalid.
            val isInputNotEmpty = with(birthDate) {
                day.isNotBlank() && month.isNotBlank() && year.length == 4
            }
            if (!isDateValid && isInputNotEmpty) {
                birthDate.setError(root.context.getString(R.string.birthdate_error))
            } else {
                birthDate.setError(null)
            }
            confirmButton.isEnabled = isDateValid
        }
    }
}
