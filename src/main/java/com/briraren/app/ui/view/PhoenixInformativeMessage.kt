package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.briraren.app.R

class PhoenixInformativeMessage(context: Context, attributeSet: AttributeSet?) :
    VirtuoAbstractComposeView(context, attributeSet, 0) {

    override val viewState = PhoenixInformativeMessageViewState()

    init {
        // Attributes are read by position in the styleable array, so these indexes must match its
        // declared order.
        context.obtainStyledAttributes(attributeSet, R.styleable.attrsP, 0, 0).apply {
            viewState.text.value = getString(1) ?: ""
            viewState.icon.value = getResourceId(0, 0)
            // unknown values fall back to BIG
            viewState.type.value = PhoenixInformativeMessageType.values().getOrNull(getInteger(3, 0))
                ?: PhoenixInformativeMessageType.BIG
            viewState.critical.value = getBoolean(2, false)
            // Must come after every read, because a recycled TypedArray cannot be used.
            recycle()
        }
    }

    @Composable
    override fun Content() {
        PhoenixInformativeMessage(viewState = viewState)
    }

    fun setText(@StringRes res: Int) {
        // The string is resolved once, so a later configuration change does not re-translate it.
        setText(context.getString(res))
    }

    fun setCritical(critical: Boolean) {
        viewState.critical.value = critical
    }

    fun setMessageType(type: PhoenixInformativeMessageType) {
        viewState.type.value = type
    }

    @DrawableRes
    fun getIcon(): Int = viewState.icon.value

    fun setIcon(@DrawableRes resId: Int) {
        viewState.icon.value = resId
    }
    fun setText(value: String) {
        viewState.text.value = value
    }

    fun getText(): String = viewState.text.value


}
