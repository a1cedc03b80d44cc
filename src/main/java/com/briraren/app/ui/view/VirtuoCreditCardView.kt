package com.briraren.app.ui.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import com.briraren.app.core.model.CardBrand
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.databinding.ViewVirtuoCreditCardBinding
import com.virtuo.customer.R
import org.joda.time.DateTime

class VirtuoCreditCardView(
    ctx: Context, set: AttributeSet?
) : ConstraintLayout(ctx, set, 0, 0) {

    companion object {
        /**
         * After splitting the expiry on "/", the month is at this index and the year at the next.
         */
        private const val DEFAULT_INDEX = 0

        fun isFormValid(view: VirtuoCreditCardView): Boolean {
            val binding = view.binding

            // Every check runs before the results are combined, so each field gets its error set
            // in one pass.
            val isCardnumberValid =
                view.validateCardNumber(binding.creditCardNumber.text?.toString(), null)
            // Runs after validateCardNumber so the brand error overrides any error it cleared.
            val isCardNumberBrandValid = view.cardBrand != CardBrand.Unknown
            if (!isCardNumberBrandValid) {
                binding.creditCardNumber.error = view.context.getString(R.string.credit_card_error)
            }
            val isExpiryValid = view.validateExpiry()
            val isCVCValid = view.cardBrand.isCvcValid(
                binding.creditCardCvc.text?.toString() ?: ""
            )
            if (!isCVCValid) {
                binding.creditCardCvc.error = view.context.getString(R.string.view_credit_card_cvc_error)
            } else {
                binding.creditCardCvc.error = null
            }
            val isNameValid = view.isHolderNameValid()
            if (!isNameValid) {
                binding.creditCardHolder.error = view.context.getString(R.string.credit_card_holder_error)
            } else {
                binding.creditCardHolder.error = null
            }
            return isCardNumberBrandValid && isCardnumberValid && isCVCValid && isExpiryValid && isNameValid
        }
    }

    /**
     * The binding of the view
     */
    private val binding = ViewVirtuoCreditCardBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * A [TextWatcher] used to automatically format the display text
     * of an EditText when the given text is a credit card number
     */
    private var numberFormattingWatcher: CreditCardNumberFormattingTextWatcher? = null

    /**
     * The brand of the current card
     */
    private var cardBrand: CardBrand = CardBrand.Unknown

    /**
     * A [TextWatcher] which is only used when calling [setOnCreditCardValidListener]
     * It is used to watch the content of the cvc, card number & expiry date fields
     *
     * It is kept here because we need to be able to access it when trying to remove it
     * It is removed when calling setOnCreditCardValidListener(null)
     */
    var onValidCardAction: TextWatcher? = null

    init {
        with(binding) {
            // force the creditCardNumber to be enabled by default
            creditCardNumber.setEnabled(true)
            // Delegates to numberFormattingWatcher because that watcher is replaced on each brand
            // change. Validation runs before formatting.
            creditCardNumber.addTextWatcher(object : TextWatcher {
                private var previousText: String? = null
                override fun afterTextChanged(editable: Editable?) {
                    validateCardNumber(editable?.toString(), previousText)
                    numberFormattingWatcher?.afterTextChanged(editable)
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                    numberFormattingWatcher?.beforeTextChanged(text, start, count, after)

                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    // Holds the text as it stands in onTextChanged, before afterTextChanged
                    // formatting; it is handed to a newly built formatting watcher.
                    previousText = text?.toString()
                    numberFormattingWatcher?.onTextChanged(text, start, before, count)
                }
            })

            creditCardExpiry.addTextWatcher(CreditCardExpiryFormattingTextWatcher(creditCardExpiry))
            creditCardExpiry.addAfterTextChangedListener { editable ->
                if (editable != null && editable.toString() != null) {
                    if (binding.creditCardExpiry.isEnabled) {
                        val toCheck = binding.creditCardExpiry.text?.toString() ?: ""
                        // The expiry is only checked once the year part has two characters, so no
                        // error shows mid-typing.
                        if (toCheck.split("/").getOrNull(1)?.length == 2) {
                            validateExpiry()
                        } else {
                            binding.creditCardExpiry.error = null
                        }
                    } else {
                        binding.creditCardExpiry.error = null
                    }
                }
            }
        }
    }

    // ****************************************** GETTERS / SETTERS ****************************************** //

    /**
     * Returns the input view of the card name
     */
    val cardNameInputView: View
        get() = binding.creditCardDescription

    /**
     * Returns the name given to the credit card
     */
    fun getCardName() = binding.creditCardDescription.text?.toString() ?: ""

    /**
     * Return the credit card described by the fields of the view
     * If one of the fields is invalid (bad format or missing), returns null
     */
    fun getCreditCard(): CreditCard? {
        // Month and year are taken as typed without range checks: "12/27" gives "12" and "27".
        // Text without "/" has no year and returns null.
        val dates = (binding.creditCardExpiry.text?.toString() ?: "").split("/")
        val month = dates.getOrElse(DEFAULT_INDEX) { return null }
        val year = dates.getOrElse(DEFAULT_INDEX + 1) { return null }
        // Only the brand is checked here; an Unknown brand returns null.
        val brand = cardBrand.takeIf { it != CardBrand.Unknown }?.cardType ?: return null
        val cvc = binding.creditCardCvc.text?.toString() ?: return null
        val name = getHolderName()
        // Spaces added by the formatter are stripped from the number.
        val code = binding.creditCardNumber.text?.toString()?.replace(" ", "") ?: return null

        return CreditCard(
            brand,
            name,
            code,
            month,
            year,
            cvc,
            "",
            null,
            getCardName(),
            false,
            null,
            null
        )
    }

    /**
     * Get the holder name associated with the card
     */
    fun getHolderName() = binding.creditCardHolder.text?.toString() ?: ""

    /**
     * Checks if the given expiry date is correct
     * This method will check specifically the parts of the date
     * - first part is the month, which should be between 1 and 12
     * - second part is the year, which should be valid (not in the past)
     * If one is not matching these constraints, returns false
     */
    fun validateExpiry(): Boolean {
        val result = isExpiryDateValid()
        if (!result) {
            binding.creditCardExpiry.error = context.getString(R.string.view_credit_card_date_error)
        } else {
            binding.creditCardExpiry.error = null
        }
        return result
    }

    /**
     * Checks if the holder name is valid
     */
    fun isHolderNameValid(): Boolean {
        // Whitespace-only names are invalid.
        return !binding.creditCardHolder.text?.toString()?.trim().isNullOrBlank()
    }

    /**
     * Set if the camera button inside the TextInput is enabled or not
     */
    fun setCameraButtonVisible(value: Boolean) {
        binding.creditCardNumber.setActionButtonVisible(value)
    }

    /**
     * Set the content of the view based on a given credit card
     * By default, disable the NFC & camera buttons
     */
    fun setCard(creditCard: CreditCard) {
        // Fields are disabled before the number is set so validation of the masked code shows no
        // error.
        setCameraButtonVisible(false)
        setNFCButtonVisible(false)
        with(binding) {
            creditCardCvc.setEnabled(false)
            creditCardExpiry.setEnabled(false)
            creditCardNumber.setEnabled(false)
            creditCardHolder.setEnabled(false)
        }
        setCardNumber(creditCard.maskedCode)
        // A null month or a year ending in "00" becomes 0 and leaves the expiry unchanged. A
        // non-numeric value makes toInt throw NumberFormatException.
        setExpiryDate(
            creditCard.month?.toInt() ?: 0,
            creditCard.year?.takeLast(2)?.toInt() ?: 0
        )
        with(binding) {
            creditCardHolder.setText(creditCard.holderName)
            creditCardDescription.setText(creditCard.title)
            creditCardDescription.imeOptions = EditorInfo.IME_ACTION_DONE
        }
    }

    /**
     * Set the content of the card number to the given text
     * Triggers the formatting.
     */
    fun setCardNumber(number: String) {
        binding.creditCardNumber.setText(number)
    }

    /**
     * Set whether the view is enabled or not
     */
    override fun setEnabled(enabled: Boolean) {
        // super.setEnabled does not reach child views, so each field is set too.
        super.setEnabled(enabled)
        with(binding) {
            addWithNFC.setEnabled(enabled)
            creditCardDescription.setEnabled(enabled)
            creditCardHolder.setEnabled(enabled)
            creditCardNumber.setEnabled(enabled)
            creditCardExpiry.setEnabled(enabled)
            creditCardCvc.setEnabled(enabled)
        }
    }

    /**
     * Set if the NFC button is visible or not
     */
    fun setNFCButtonVisible(value: Boolean) {
        // GONE also removes the button's space from the layout.
        binding.addWithNFC.visibility = if (value) VISIBLE else GONE
    }

    /**
     * Set the listener called when the user clicks on the camera button
     */
    fun setOnCameraClickListener(listener: ((View) -> Unit)?) {
        binding.creditCardNumber.setOnActionButtonClickListener(listener)
    }

    /**
     * Attach a listener which is called every time one of the textfields of the view is updated.
     * Mostly used to be able to indicate whether the card is valid or not
     */
    fun setOnCreditCardValidListener(listener: ((Boolean) -> Unit)?) {
        if (listener == null) {
            val toRemove = onValidCardAction
            if (toRemove != null) {
                with(binding) {
                    creditCardExpiry.binding.editText.removeTextChangedListener(toRemove)
                    creditCardCvc.binding.editText.removeTextChangedListener(toRemove)
                    creditCardNumber.binding.editText.removeTextChangedListener(toRemove)
                }
            }
            onValidCardAction = null
        } else {
            // One instance is added to all three fields and kept in onValidCardAction so it can be
            // removed later. Each change reruns isFormValid, which also sets errors on every
            // field, including the holder name.
            val toAdd = object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    val validity = isFormValid(this@VirtuoCreditCardView)
                    listener(validity)
                }
            }

            onValidCardAction = toAdd
            with(binding) {
                toAdd.run {
                    creditCardExpiry.addTextWatcher(this)
                    creditCardCvc.addTextWatcher(this)
                    creditCardNumber.addTextWatcher(this)
                }
            }
        }
    }

    /**
     * Set the listener called when the user clicks on the NFC button
     */
    fun setOnNFCClickListener(listener: ((View) -> Unit)?) {
        // A null listener clears the click listener.
        binding.addWithNFC.setOnClickListener(listener?.let { onClick -> View.OnClickListener { onClick(it) } })
    }

    /**
     * Checks if the given expiry date is correct
     * This method will check specifically the parts of the date
     * - first part is the month, which should be between 1 and 12
     * - second part is the year, which should not be before the current year
     * If one is not matching these constraints, returns false
     * If both parts are matching these criteria and the year is the current one,
     * checks if the month of the card is still to come
     */
    private fun isExpiryDateValid(): Boolean {
        // Exactly one "/" is required: "12" and "1/2/3" both fail.
        val toCheck = (binding.creditCardExpiry.text?.toString() ?: "").split("/").takeIf {
            it.size == 2
        }
        if (toCheck == null) {
            return false
        }
        val month = toCheck
            .getOrNull(DEFAULT_INDEX)
            ?.toIntOrNull()
            .takeIf {
                (it ?: -1) in 1..12
            } ?: return false
        val now = DateTime()
        // The year is read as two digits and offset by 2000: "05/27" gives month 5 and year 2027.
        val year = toCheck
            .getOrElse(
                DEFAULT_INDEX + 1
            ) { return false }
            .toIntOrNull()
            ?.plus(2000) ?: return false
        if (year < now.year) {
            // if the year is lesser than the current year, the date is not valid
            return false
        }
        var valid = false
        if (year > now.year) {
            // if the year is greater than the current year, the date is valid
            valid = true
        }
        if (!valid) {
            // if the year is the same as the current year, checks if the month is valid or not
            valid = now.isBefore(DateTime(now).withMonthOfYear(month).withYear(year))
        }
        return valid
    }

    /**
     * Set a default expiry date to the view based on two integers.
     * If one of the integers is 0, the expiry date is left unchanged.
     * The cvc is always cleared.
     */
    fun setExpiryDate(month: Int, year: Int) {
        if (month != 0 && year != 0) {
            // The month is not zero-padded: 5 and 27 give "5/27".
            binding.creditCardExpiry.setText("$month/$year")
        }
        binding.creditCardCvc.setText(null as CharSequence?)
    }

    /**
     * Validates the credit card number textfield
     * This method will check that the card number matches one of the known brands of [CardBrand].
     * Return `false` if the number has the full length of its brand and fails the Luhn check,
     * or if it is longer than that length, `true` otherwise.
     */
    private fun validateCardNumber(number: String?, previousNumber: String?): Boolean {
        val text = number?.replace(" ", "") ?: ""

        val brand = if (text.isBlank()) {
            CardBrand.Unknown
        } else {
            CardBrand.values().firstOrNull {
                CardBrand.patternFor(it, text)?.matcher(text)?.matches() == true
            } ?: CardBrand.Unknown
        }

        if (cardBrand != brand) {
            binding.creditCardNumber.filters = arrayOf(InputFilter.LengthFilter(brand.maxLength))
            binding.creditCardCvc.filters = arrayOf(InputFilter.LengthFilter(brand.cvcLength))

            // The formatting watcher depends on the brand, so it is rebuilt on each brand change
            // and run once on the current text, because that text changed before it existed. The
            // previous text is passed only when a watcher already existed.
            numberFormattingWatcher = CreditCardNumberFormattingTextWatcher(
                binding.creditCardNumber,
                brand,
                previousNumber.takeIf { numberFormattingWatcher != null },
            ).also {
                if (binding.creditCardNumber.text?.length != 0) {
                    it.afterTextChanged(binding.creditCardNumber.text)
                }
            }
            cardBrand = brand
        }
        // A number shorter than the brand's numberLength counts as valid so no error shows while
        // typing; at exactly that length it must pass the Luhn check, and a longer or non-digit
        // number is invalid.
        val isValid = (text.length < cardBrand.numberLength ||
                (if (text.length == cardBrand.numberLength) {
                    val digits = text.reversed().map { it.toString().toIntOrNull() }
                    var sum = 0
                    if (digits.all { it != null }) {
                       for ((x, d) in digits.withIndex()) {
                           // Luhn sum over reversed digits, doubling odd indices: d * 2 % 9 equals
                           // the digit sum of 2d for d below 9 (7 gives 14 % 9 = 5 = 1 + 4), and 9
                           // is handled apart because 18 % 9 is 0. "79927398713" sums to 70, so it
                           // passes.
                           sum += when {
                               (x % 2 == 1 && d!! == 9) -> {
                                   // if the odd digit is '9', the result should be '9' too
                                   // (9 * 2 % 9 would give 0 instead)
                                   9
                               }
                               (x % 2 == 1 && d!! < 9) -> {
                                   d * 2 % 9
                               }
                               else -> d!!
                           }
                       }
                        // luhn algorithm validated if the sum modulo 10 is equal to 0
                        true && sum % 10 == 0
                    } else {
                        false
                    }
                } else {
                    false
                }))
        // Errors show only while the field is enabled, so the masked number set by setCard, which
        // would fail the Luhn check, shows no error.
        if (binding.creditCardNumber.isEnabled && !isValid) {
            binding.creditCardNumber.error = context.getString(R.string.credit_card_error)
        } else {
            binding.creditCardNumber.error = null
        }
        return isValid
    }
}
