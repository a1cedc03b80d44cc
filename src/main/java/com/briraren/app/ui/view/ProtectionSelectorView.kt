package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable

class ProtectionSelectorView(
    context: Context,
    attrs: AttributeSet?
) : VirtuoAbstractComposeView(context, attrs, 0) {

    override val viewState = ProtectionSelectorViewState()

    @Composable
    override fun Content() {
        // The listener is read each time a selection happens, not at composition, so a listener
        // set later still takes effect; a null listener drops selections.
        ProtectionSelector(
            state = viewState,
            onSelectionChanged = { protectionId -> protectionSelectionListener?.invoke(protectionId) }
        )
    }

    init {
        if (isInEditMode) {
            val previewProtections = emptyList<DisplayableProtection>()
            setProtections(previewProtections)
        }
    }

    // --- Public API ---
    private var protectionSelectionListener: ((DisplayableProtection) -> Unit)? = null

    fun setOnProtectionSelected(protectionSelectionListener: ((DisplayableProtection) -> Unit)?) {
        this.protectionSelectionListener = protectionSelectionListener
    }

    /**
     * Replaces the whole list and triggers recomposition.
     */
    fun setProtections(protections: List<DisplayableProtection>) {
        viewState.protections.value = protections
    }

    /**
     * Backed by Compose state, so assigning it recomposes the selector.
     */
    var selectedProtectionId: String
        get() = viewState.selectedProtectionId.value
        set(value) { viewState.selectedProtectionId.value = value }
}
