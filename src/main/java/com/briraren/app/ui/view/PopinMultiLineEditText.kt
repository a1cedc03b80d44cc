/*
 * Wraps an inflated layout holding an edit text, an error label and a global hint label, and
 * passes text, selection, filters, IME options and the enabled state through to the inner edit
 * text. Construction reads the XML attributes, applies them to the edit text, then styles the
 * hint, fills the global hint and sets the horizontal padding. Setting an error shows the label
 * and colours the text and hint with the label's colour, while clearing it restores the colours
 * captured after inflation.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.briraren.app.R.styleable
import com.briraren.app.databinding.ViewPopinMultiLineEditTextBinding
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.VirtuoTypefaceUtils
import com.virtuo.customer.R

class PopinMultiLineEditText @JvmOverloads constructor(
  ctx: Context,
  attributes: AttributeSet? = null
) : ConstraintLayout(ctx, attributes, 0, 0) {

  private val binding = ViewPopinMultiLineEditTextBinding.inflate(LayoutInflater.from(context), this)

  var text: Editable?
    get() = binding.editText.text
    set(value) = binding.editText.setText(value)

  /**
   * Captured once, before any error is set, so clearing an error returns to the inflated colours
   * rather than an error colour.
   */
  private val defaultTextColor = binding.editText.currentTextColor
  private val defaultHintTextColor = binding.editText.currentHintTextColor

  /**
   * The backing field keeps the last value assigned here, so the getter does not read it back from
   * the edit text.
   */
  var imeOptions: Int = 0
    set(value) {
      field = value
      binding.editText.imeOptions = value
    }

  var filters: Array<InputFilter>?
    get() = binding.editText.filters
    set(value) {
      binding.editText.filters = value
    }

  var error: CharSequence?
    get() = binding.error.text.takeIf { binding.error.visibility == View.VISIBLE }
    set(value) {
      // GONE also removes the label from layout, and the old text stays in it unseen.
      binding.error.visibility = if (value != null) View.VISIBLE else View.GONE

      if (value != null) {
        // The error colour comes from the label's own current colour, so the edit text follows
        // however the label is styled.
        val errorTextColor = binding.error.currentTextColor
        binding.editText.setTextColor(errorTextColor)
        binding.editText.setHintTextColor(errorTextColor)
      } else {
        binding.editText.setTextColor(defaultTextColor)
        binding.editText.setHintTextColor(defaultHintTextColor)
      }

      if (value != null) {
        // The layout preview gets plain text, and at runtime the message is shown italic through
        // the emphasis helper.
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
    val attributeList = context.obtainStyledAttributes(
      attributes,
      com.briraren.app.R.styleable.PopinMultiLineEditText,
      0, 0
    )

    var inputType: Int = InputType.TYPE_CLASS_TEXT
    // -1 marks an absent maxLength attribute, and only a different value installs a length filter.
    var maxLength = -1
    var globalHint = ""
    var allCaps = false
    var editTextHint = ""

    try {
      inputType = attributeList.getInt(styleable.PopinMultiLineEditText_android_inputType, InputType.TYPE_CLASS_TEXT)
      maxLength =
        attributeList.getInt(styleable.PopinMultiLineEditText_android_maxLength, -1)
      globalHint = attributeList.getString(styleable.PopinMultiLineEditText_globalHint) ?: ""
      allCaps = attributeList.getBoolean(styleable.PopinMultiLineEditText_android_textAllCaps, false)
      editTextHint = attributeList.getString(styleable.PopinMultiLineEditText_android_hint) ?: ""
      setText(attributeList.getString(styleable.PopinMultiLineEditText_android_text) ?: "")
      // Going through the property setter stores the value and also writes it to the edit text, so
      // IME_NULL applies when the attribute is missing.
      imeOptions = attributeList.getInt(styleable.PopinMultiLineEditText_android_imeOptions, EditorInfo.IME_NULL)
    } finally {
      // Runs in finally so the typed array is recycled even if reading an attribute throws.
      attributeList.recycle()
    }

    if (maxLength != -1) {
      // Replaces all existing filters with a single length filter, so a maxLength of 200 caps
      // input at 200 characters.
      binding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }
    binding.editText.inputType = inputType
    binding.editText.imeOptions = imeOptions
    // isAllCaps clears the transformation method, so a password mask set by inputType is put back.
    val passwordMethod = binding.editText.transformationMethod as? PasswordTransformationMethod
    binding.editText.isAllCaps = allCaps
    passwordMethod?.let { binding.editText.transformationMethod = it }

    // The font is loaded only at runtime, and the layout preview passes null instead.
    val helper = EditTextStyleHelper(
      if (!isInEditMode) {
        ResourcesCompat.getFont(context, R.font.regular)
      } else {
        null
      }
    )
    binding.editText.hint = helper.applyStyle(editTextHint)
    if (isInEditMode) {
      binding.globalHint.text = globalHint
    } else {
      VirtuoTypefaceUtils.setEmphasizedText(globalHint, binding.globalHint)
    }

    // Only the horizontal padding is replaced; top and bottom keep the values from the inflated
    // layout.
    val paddingHorizontal = context.resources.getDimensionPixelSize(R.dimen.popin_field_small_padding)

    binding.editText.setPaddingRelative(
      paddingHorizontal,
      binding.editText.paddingTop,
      paddingHorizontal,
      binding.editText.paddingBottom
    )
  }

  // Read from the field on each call, so they follow the cursor
  val selectionEnd get() = binding.editText.selectionEnd

  val selectionStart get() = binding.editText.selectionStart

  fun setOnEditorActionListener(listener: TextView.OnEditorActionListener?) = binding.editText.setOnEditorActionListener(listener)
  fun setText(value: CharSequence?) = binding.editText.setText(value)
  fun setSelection(position: Int) = binding.editText.setSelection(position)

  /**
   * Reports the inner edit text's state, and setEnabled changes only that view, not this
   * container's own flag.
   */
  override fun isEnabled(): Boolean {
    return binding.editText.isEnabled
  }

  override fun setEnabled(enabled: Boolean) {
    binding.editText.isEnabled = enabled
  }
}
