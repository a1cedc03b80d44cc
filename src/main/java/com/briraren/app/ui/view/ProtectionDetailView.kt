package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable

/**
 * Hosts a Compose ProtectionDetail inside a classic view; protection data lives in viewState so
 * that setting it triggers recomposition.
 */
class ProtectionDetailView(
    context: Context,
    attrs: AttributeSet?
) : VirtuoAbstractComposeView(context, attrs, 0) {

    override val viewState = ProtectionDetailViewState()

    @Composable
    override fun Content() {
        // The listener is passed by value at composition and is not state, so setting it after the
        // first composition only takes effect on a later recomposition.
        ProtectionDetail(
            state = viewState,
            onNavigateToTireInfo = tireProtectionListener
        )
    }

    init {
        // Runs only in the layout editor, and relies on viewState being initialised above this
        // block.
        if(isInEditMode){
            protection = emptyList<DisplayableProtection>().firstOrNull()
        }
    }

    // --- Public API ---

    private var tireProtectionListener: OnTireProtectionSelectedListener? = null

    fun setOnTireProtectionSelectedListener(listener: OnTireProtectionSelectedListener) {
        tireProtectionListener = listener
    }

    var protection: DisplayableProtection?
        get() = viewState.protection.value
        set(value) {
            // Writing to the state object makes the composable recompose.
            viewState.protection.value = value
        }

    var tireProtection: DisplayableTireProtection?
        get() = viewState.tireProtection.value
        set(value) {
            viewState.tireProtection.value = value
        }
}
