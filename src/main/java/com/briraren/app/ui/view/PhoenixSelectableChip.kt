package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable

class PhoenixSelectableChip(
    context: Context,
    attr: AttributeSet?,
) : VirtuoAbstractComposeView(context, attr, 0) {
    override val viewState = PhoenixSelectableChipViewState()

    private var clickListener: OnClickListener? = null

    init {
        // Layout editor only: sample text, and hashCode parity picks the selected state so
        // previews show both states.
        if (isInEditMode) {
            setText("Lorem")
            isSelected = this.hashCode() % 2 == 0
        }
    }

    @Composable
    override fun Content() {
        PhoenixSelectableChip(
            state = viewState,
            function = { clickListener?.onClick(this) }
        )
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // Kept so the composable's click reaches it with this view as the source.
        clickListener = l
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Mirrors the View's selected flag into the state the composable reads.
        viewState.selected.value = selected
    }

    fun setText(value: String) {
        viewState.text.value = value
    }

    fun getText() = viewState.text.value
}
