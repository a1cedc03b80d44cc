/*
 * Builds a birth-date input from three text fields for day, month and year, inflated into this
 * layout. The init block caps field lengths, chains focus and keyboard actions from day to month
 * to year, and restyles the hints. The day, month and year getters read the raw text. The date
 * property runs that text through the companion validators and returns a Joda DateTime, or null.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputEditText
import com.briraren.app.databinding.ViewPopinBirthDateEditTextBinding
import com.briraren.app.ui.util.VirtuoTypefaceUtils
import com.virtuo.customer.R
import org.joda.time.DateTime
import org.joda.time.LocalDate

class PopinBirthDateEditText @JvmOverloads constructor(
        ctx: Context, set: AttributeSet?
) : ConstraintLayout(ctx, set, 0, 0) {
    /**
     * Declared before the init block, so the fields exist by the time init configures them.
     */
    val binding = ViewPopinBirthDateEditTextBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        with(binding) {
            dayElement.editText.imeOptions = EditorInfo.IME_ACTION_NEXT
            dayElement.editText.filters = arrayOf(InputFilter.LengthFilter(2))
            dayElement.editText.hint = resources.getString(R.string.birthdate_day_hint)
            dayElement.hint.text = resources.getString(R.string.birthdate_day_title)
            // nextFocusRightId links each layout to the next, and together with NEXT on day and
            // month and DONE on year the keyboard walks day, month, year.
            dayElement.inputLayout.nextFocusRightId = monthElement.inputLayout.id
            monthElement.editText.imeOptions = EditorInfo.IME_ACTION_NEXT
            monthElement.editText.filters = arrayOf(InputFilter.LengthFilter(2))
            monthElement.editText.hint = resources.getString(R.string.birthdate_month_hint)
            monthElement.hint.text = resources.getString(R.string.birthdate_month_title)
            monthElement.inputLayout.nextFocusRightId = yearElement.inputLayout.id
            yearElement.editText.hint = resources.getString(R.string.birthdate_year_hint)
            yearElement.hint.text = resources.getString(R.string.birthdate_year_title)
            yearElement.editText.imeOptions = EditorInfo.IME_ACTION_DONE
            yearElement.editText.filters = arrayOf(InputFilter.LengthFilter(4))
            dayElement.editText.applyHintFont()
            monthElement.editText.applyHintFont()
            yearElement.editText.applyHintFont()
        }
    }

    /**
     * Empty text reads as an empty string, so the validators never receive null.
     */
    val day: String
        get() = with(binding) {
            dayElement.editText.text?.toString() ?: ""
        }

    val month: String
        get() = with(binding) {
            monthElement.editText.text?.toString() ?: ""
        }

    val year: String
        get() = with(binding) {
            yearElement.editText.text?.toString() ?: ""
        }

    /**
     * Passes the regular font to EditTextStyleHelper outside the layout editor, and null inside
     * it, where getFont is not called.
     */
    private fun TextInputEditText.applyHintFont() {
        hint = EditTextStyleHelper(
                if (!this@PopinBirthDateEditText.isInEditMode) {
                    ResourcesCompat.getFont(this@PopinBirthDateEditText.context, R.font.regular)
                } else {
                    null
                }
        ).applyStyle(hint)
    }

    /**
     * Only the year field gets the listener, since it is the one set to IME_ACTION_DONE.
     */
    fun setOnEditorActionListener(
            listener: TextView.OnEditorActionListener?
    ) = with(binding) {
        yearElement.editText.setOnEditorActionListener(listener)
    }

    fun setError(error: CharSequence?) {
        with(binding) {
            // A null error only hides the view and keeps the old text, so getError still returns
            // it.
            this.error.visibility = if (error != null) View.VISIBLE else View.GONE
            if (error != null) {
                if (!isInEditMode) {
                    VirtuoTypefaceUtils.setEmphasizedText(error.toString(), this.error)
                } else {
                    this.error.text = error
                }
            }
        }
    }

    fun getError(): CharSequence? = with(binding) {
        error.text
    }

    val date: DateTime?
        get() {
            // Each part must pass its validator first. For example, day 31, month 2 and year 1990
            // all pass, then LocalDate throws and the catch returns null.
            val validDay = day.takeIf { isValidDay(it) }
            val validMonth = month.takeIf { isValidMonth(it) }
            val validYear = year.takeIf { isValidYear(it) }
            return if (validDay != null && validMonth != null && validYear != null) {
                try {
                    // A null zone makes Joda use the default time zone.
                    LocalDate(
                            validYear.toInt(),
                            validMonth.toInt(),
                            validDay.toInt(),
                    ).toDateTimeAtStartOfDay(null)
                } catch (e: Exception) {
                    // e.g. a day that does not exist in the given month
                    null
                }
            } else {
                null
            }
        }

    companion object {
        /**
         * Text such as 1a gives a null from toIntOrNull, and null is not in 1..31, so it is
         * rejected.
         */
        fun isValidDay(day: String) =
                !day.isBlank() && day.toIntOrNull() in 1..31
        fun isValidMonth(month: String) =
                !month.isBlank() && month.toIntOrNull() in 1..12
        /**
         * Needs four trimmed characters and a year strictly before the current one, so the current
         * year itself fails. Non-numeric text falls back to the current year and fails the same
         * comparison.
         */
        fun isValidYear(year: String) =
                if (year.trim().length < 4) {
                    false
                } else {
                    val today = DateTime()
                    (year.toIntOrNull() ?: today.year) < today.year
                }

    }
}
