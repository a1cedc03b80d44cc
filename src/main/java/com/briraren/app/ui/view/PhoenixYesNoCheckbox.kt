package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.briraren.app.R

class PhoenixYesNoCheckbox(context: Context, attrs: AttributeSet?) :
    VirtuoVariableSizeComposeView(context, attrs, 0) {

    override val viewState: PhoenixYesNoViewState = PhoenixYesNoViewState()
    private var yesNoCheckedChangeListener: OnYesNoCheckedChangeListener? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.PhoenixYesNoCheckbox, 0, 0)

        // A missing yes or no attribute gives an empty label rather than null.
        viewState.yesText.value = ta.getString(R.styleable.PhoenixYesNoCheckbox_yes) ?: ""
        viewState.noText.value = ta.getString(R.styleable.PhoenixYesNoCheckbox_no) ?: ""
        viewState.enabled.value = ta.getBoolean(R.styleable.PhoenixYesNoCheckbox_android_enabled, true)

        // Out-of-range or missing index leaves the selection empty
        val selectedType = ta.getInteger(R.styleable.PhoenixYesNoCheckbox_selected_type, -1)
        viewState.selectedType.value = YesNoCheckType.values().getOrNull(selectedType)

        // Recycled only after every attribute is read; the TypedArray must not be used after this.
        ta.recycle()
    }

    fun setNoText(
        @StringRes stringResId: Int
    ) {
        noText = context.getString(stringResId)
    }

    fun setYesText(
        @StringRes stringResId: Int
    ) {
        yesText = context.getString(stringResId)
    }

    fun setOnYesNoCheckedChangeListener(l: OnYesNoCheckedChangeListener?) {
        yesNoCheckedChangeListener = l
    }

    var yesText: String
        get() = viewState.yesText.value
        set(value) {
            viewState.yesText.value = value
        }

    var noText: String
        get() = viewState.noText.value
        set(value) {
            viewState.noText.value = value
        }

    val checkedValue: YesNoCheckType?
        get() = viewState.selectedType.value

    /**
     * Passing null clears the selection.
     */
    fun setChecked(checkedValue: YesNoCheckType?) {
        viewState.selectedType.value = checkedValue
    }

    @Composable
    override fun Content() {
        super.Content()
        // The listener gets the ordinal of the chosen YesNoCheckType, the same index the
        // selected_type attribute maps through values(), so reordering the enum changes both.
        PhoenixYesNoCheckbox(
            viewState = viewState,
            onCheckedChangeListener = { yesNoCheckedValue ->
                yesNoCheckedChangeListener?.onCheckedChanged(
                    viewState,
                    yesNoCheckedValue.ordinal
                )
            }
        )
    }
}
