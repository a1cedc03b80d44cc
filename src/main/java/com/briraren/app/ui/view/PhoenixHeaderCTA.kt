package com.briraren.app.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import com.briraren.app.R

class PhoenixHeaderCTA @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) :
    VirtuoAbstractComposeView(context, attributeSet, 0) {

    private var onClickListener: View.OnClickListener? = null
    override val viewState: PhoenixHeaderCTAViewState = PhoenixHeaderCTAViewState()

    @Composable
    override fun Content() {
        PhoenixHeaderCTA(state = viewState, onClick = { onClickListener?.onClick(this) } )
    }

    init {
        val array: TypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PhoenixHeaderCTA, 0, 0)

        viewState.text.value = array.getString(2) ?: ""
        viewState.enabled.value = array.getBoolean(1, true)
        // An ordinal outside the enum's range falls back to Primary instead of throwing. The
        // header size below does the same with Large.
        viewState.ctaType.value = PhoenixCTAType.values().getOrNull(array.getInteger(3, 0)) ?: PhoenixCTAType.Primary
        viewState.headerSize.value = PhoenixCTAHeaderSize.values().getOrNull(array.getInteger(4, 0)) ?: PhoenixCTAHeaderSize.Large
        viewState.iconResId.value = array.getResourceId(0, 0)

        // Every attribute must be read before this call, because the array cannot be used after it
        // is recycled.
        array.recycle()
    }

    var text: String
        get() = viewState.text.value
        set(value) {
            viewState.text.value = value
        }

    fun setCTAType(ctaType: PhoenixCTAType) {
        viewState.ctaType.value = ctaType
    }

    fun setCtaIcon(@DrawableRes iconResId: Int) {
        viewState.iconResId.value = iconResId
    }

    fun setCtaSizeType(size: PhoenixCTAHeaderSize) {
        viewState.headerSize.value = size
    }

    /**
     * The listener is also passed to the View, which marks it clickable. The stored copy is what
     * the composable's click calls, with this view as the argument.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        this.onClickListener = listener
    }
}
