/*
 * Combines a single-line text field, a text input layout, a phone code label, an action button, an
 * error label and a global hint into one compound view. The init block reads the XML attributes
 * once and recycles them. It then applies input type, length limit, caps, password masking, icons,
 * hints and padding in that order. Later properties and listener methods forward to those child
 * views rather than to the container. The default text and hint colours are captured before any
 * error is set, so clearing the error can restore them.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputLayout
import com.briraren.app.R.styleable
import com.briraren.app.core.util.dpToPx
import com.briraren.app.databinding.ViewPopinEditTextBinding
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.virtuo.customer.R

/**
 * Both the default style attribute and the default style resource passed up are 0, so only
 * attributes written in the layout take effect.
 */
class PopinEditText @JvmOverloads constructor(
    ctx: Context,
    set: AttributeSet? = null
) : ConstraintLayout(ctx, set, 0, 0) {

    /**
     * Declared first so that it is built before the colour fields and the init block read from it;
     * it is public, so callers can also reach the child views directly.
     */
    val binding = ViewPopinEditTextBinding.inflate(LayoutInflater.from(context), this)

    private var hintText: String = ""

    /**
     * The field's colours as inflated, before init or the error setter change them.
     */
    private val defaultTextColor = binding.editText.currentTextColor
    private val defaultHintTextColor = binding.editText.currentHintTextColor

    var text: Editable?
        get() = binding.editText.text
        set(value) = binding.editText.setText(value)
    /**
     * Kotlin would give the property setter below the JVM name setFilters, which clashes with this
     * function, so that setter is renamed applyFilters; both routes write the inner field's
     * filters.
     */
    fun setFilters(value: Array<InputFilter>?) {
        filters = value
    }

    @set:JvmName("applyFilters")
    var filters: Array<InputFilter>?
        get() = binding.editText.filters
        set(value) {
            binding.editText.filters = value
        }

    /** The country flag shown before the phone number's country code. */
    fun setPhoneNumberCountryFlag(flag: Drawable?) {
        phoneNumberCountryFlag = flag
    }

    @set:JvmName("applyPhoneNumberCountryFlag")
    var phoneNumberCountryFlag: Drawable?
        get() = binding.phoneIndicator.compoundDrawablesRelative.getOrNull(0)
        set(value) {
            // Puts the flag in the start slot at its intrinsic size and empties the other three
            // slots; the getter reads the same start slot, so it returns null when no flag is set.
            binding.phoneIndicator.setCompoundDrawablesRelativeWithIntrinsicBounds(value, null, null, null)
        }

    /**
     * Keeps its own copy, so the getter returns the last value stored here, not the inner field's
     * current options.
     */
    var imeOptions: Int = 0
        set(value) {
            field = value
            binding.editText.imeOptions = value
        }

    var error: CharSequence?
        get() = binding.error.text
        set(value) {
            // Null, empty or whitespace-only text hides the label.
            binding.error.visibility = if (value.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // Any non-null value switches both text and hint to the error label's colour; only
            // null restores the captured defaults.
            if (value != null) {
                val errorTextColor = binding.error.currentTextColor
                binding.editText.setTextColor(errorTextColor)
                binding.editText.setHintTextColor(errorTextColor)
            } else {
                binding.editText.setTextColor(defaultTextColor)
                binding.editText.setHintTextColor(defaultHintTextColor)
            }

            if (value != null) {
                if (isInEditMode) {
                    binding.error.text = value
                } else {
                    val emphasizedError = VirtuoEmphasizeText.create(binding.error.context)
                    emphasizedError.setSentence(value.toString())
                    emphasizedError.setItalic(true)
                    emphasizedError.applyTo(binding.error)
                }
            }
        }

    init {
        // Values are read without a default style, and the finally block recycles the array even
        // if a read throws.
        val attributeList = context.obtainStyledAttributes(
            set,
            com.briraren.app.R.styleable.PopinEditText,
            0, 0
        )

        var iconMode = 0
        var startIcon: Drawable? = null
        var inputType: Int = InputType.TYPE_CLASS_TEXT
        var maxLength = -1
        var globalHint = ""
        var allCaps = false
        var inlineInfo = false
        var editTextHint = ""
        var phoneNumber = false
        var iconActionVisibility = false
        var endIcon: Drawable? = null

        try {
            iconMode = attributeList.getInt(styleable.PopinEditText_popinEndIconMode, TextInputLayout.END_ICON_NONE)
            endIcon = attributeList.getDrawable(styleable.PopinEditText_popinEndIcon)
            // With no popinEndIcon attribute, the eye selector is used instead.
            if (endIcon == null) endIcon = ContextCompat.getDrawable(context, R.drawable.ic_eye_selector)
            inputType = attributeList.getInt(styleable.PopinEditText_android_inputType, InputType.TYPE_CLASS_TEXT)
            maxLength =
                attributeList.getInt(styleable.PopinEditText_android_maxLength, -1)
            globalHint = attributeList.getString(styleable.PopinEditText_globalHint) ?: ""
            allCaps = attributeList.getBoolean(styleable.PopinEditText_android_textAllCaps, false)
            inlineInfo = attributeList.getBoolean(styleable.PopinEditText_inlineInfo, false)
            editTextHint = attributeList.getString(styleable.PopinEditText_android_hint) ?: ""
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                attributeList.getString(styleable.PopinEditText_android_autofillHints)?.let {
                    binding.editText.setAutofillHints(it)
                }
            }
            setText(attributeList.getString(styleable.PopinEditText_android_text) ?: "")
            // Masks the hint as well: Regex(".") matches each character, so a hint of "secret"
            // becomes six bullets.
            if (iconMode == TextInputLayout.END_ICON_PASSWORD_TOGGLE) {
                editTextHint = editTextHint.replace(Regex("."), "•")
            }
            phoneNumber = attributeList.getBoolean(styleable.PopinEditText_phoneNumber, false)
            iconActionVisibility = attributeList.getBoolean(styleable.PopinEditText_iconActionVisible, false)
            val iconActionDrawable = attributeList.getDrawable(styleable.PopinEditText_iconActionDrawable)
            if (iconActionDrawable != null && iconActionVisibility) {
                binding.actionButton.setImageDrawable(iconActionDrawable)
            }
            imeOptions = attributeList.getInt(styleable.PopinEditText_android_imeOptions, EditorInfo.IME_NULL)
            startIcon = attributeList.getDrawable(styleable.PopinEditText_popinStartIcon)
        } finally {
            attributeList.recycle()
        }

        // A limit replaces the inner field's whole filter array with one LengthFilter; a maxLength
        // of 10 allows at most ten characters.
        if (maxLength != -1) {
            binding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        }
        binding.editText.inputType = inputType
        binding.editText.imeOptions = imeOptions
        // Setting isAllCaps resets the transformation method, which drops a mask that a password
        // inputType installed, so the mask is set again after it; a password field then shows
        // bullets, not capitals.
        binding.editText.isAllCaps = allCaps
        if (iconMode == TextInputLayout.END_ICON_PASSWORD_TOGGLE || isPasswordInputType(inputType)) {
            binding.editText.transformationMethod = PasswordTransformationMethod.getInstance()
        }

        binding.textInputLayout.endIconMode = iconMode
        binding.textInputLayout.endIconDrawable = endIcon
        binding.textInputLayout.startIconDrawable = startIcon

        // The regular font is loaded only outside the layout preview; in the preview the helper
        // receives null.
        val helper = EditTextStyleHelper(
            if (!isInEditMode) {
                ResourcesCompat.getFont(context, R.font.regular)
            } else {
                null
            }
        )
        hintText = editTextHint
        binding.editText.hint = helper.applyStyle(hintText)
        if (isInEditMode) {
            binding.globalHint.text = globalHint
        } else {
            val emphasizedHint = VirtuoEmphasizeText.create(binding.globalHint.context)
            emphasizedHint.setSentence(globalHint)
            emphasizedHint.setItalic(true)
            emphasizedHint.applyTo(binding.globalHint)
        }
        binding.globalHint.visibility = if (!inlineInfo) View.VISIBLE else View.GONE
        binding.phoneIndicator.visibility = if (phoneNumber) View.VISIBLE else View.GONE
        binding.actionButton.visibility = if (iconActionVisibility) View.VISIBLE else View.GONE

        // Padding depends on which icons exist: both icons give 0 on both sides; a start icon
        // alone shifts the field right by dpToPx(30) and pads the end by dpToPx(67); an end icon
        // alone shifts it left and pads the start; with no icon both sides get
        // popin_field_small_padding.
        var paddingStart = 0
        var paddingEnd = context.resources.getDimensionPixelSize(R.dimen.popin_field_small_padding)
        val xOffset = context.dpToPx(30).toInt()
        val paddingBetween = -context.dpToPx(45).toInt()
        val largePadding = context.dpToPx(67).toInt()

        // An end icon is judged from the mode, not the drawable, because endIcon already falls
        // back to a default drawable above.
        val hasEndIcon = iconMode != TextInputLayout.END_ICON_NONE
        val hasStartIcon = startIcon != null

        if (hasStartIcon && hasEndIcon) {
            paddingEnd = 0
        } else if (hasStartIcon) {
            binding.editText.translationX = xOffset.toFloat()
            binding.editText.compoundDrawablePadding = paddingBetween
            paddingEnd = largePadding
        } else if (hasEndIcon) {
            binding.editText.translationX = -xOffset.toFloat()
            binding.editText.compoundDrawablePadding = paddingBetween
            paddingEnd = 0
            paddingStart = largePadding
        } else {
            paddingStart = paddingEnd
        }

        binding.editText.setPaddingRelative(
            paddingStart,
            binding.editText.paddingTop,
            paddingEnd,
            binding.editText.paddingBottom
        )
    }

    // Read from the field on each call, so they follow the cursor
    val selectionEnd get() = binding.editText.selectionEnd

    val selectionStart get() = binding.editText.selectionStart

    /** [action] gets the text after each change (as [addAfterTextChangedListener]). */
    fun setOnTextChangeListener(action: (Editable?) -> Unit) = addAfterTextChangedListener(action)

    /**
     * Each call adds one more watcher and none is removed, so calling setOnTextChangeListener
     * twice runs both actions; only afterTextChanged reaches the action.
     */
    fun addAfterTextChangedListener(action: (Editable?) -> Unit) {
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                action(s)
            }
        })
    }

    fun addTextWatcher(watcher: TextWatcher?) = binding.editText.addTextChangedListener(watcher)
    fun setOnCountryClickListener(clickListener: ((View) -> Unit)?) = binding.phoneIndicator.setOnClickListener(clickListener)
    fun setActionButtonVisible(value: Boolean) {
        binding.actionButton.visibility = if (value) View.VISIBLE else View.GONE
    }
    fun setOnActionButtonClickListener(listener: ((View) -> Unit)?) = binding.actionButton.setOnClickListener(listener)
    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener?) = binding.editText.setOnEditorActionListener(listener)
    fun setSelection(position: Int) = binding.editText.setSelection(position)

    /**
     * Reports the inner field's state; setEnabled changes only the field and the action button and
     * does not call super, so the container's own flag stays as it was.
     */
    override fun isEnabled(): Boolean {
        return binding.editText.isEnabled
    }

    override fun setEnabled(enabled: Boolean) {
        binding.editText.isEnabled = enabled
        binding.actionButton.isEnabled = enabled
    }

    fun setText(value: CharSequence?) = binding.editText.setText(value)

    fun setPhoneNumberCode(text: CharSequence?) = binding.phoneIndicator.setText(text)

    /**
     * Keeps only the class and variation bits: TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD |
     * TYPE_TEXT_FLAG_NO_SUGGESTIONS reduces to the first two and matches, while the
     * visible-password variation does not match.
     */
    private fun isPasswordInputType(type: Int): Boolean {
        val variation = type and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)
        return variation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) ||
            variation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) ||
            variation == (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
