/*
 * Sizes the app bar once, after a layout pass, to the status bar top inset plus the proxy's fixed
 * toolbar height plus the measured height of the hero's additional content. It stores that
 * measured height on the proxy, where the offset listener reads it.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

class HeroContentLayoutListener(private val proxy: QuanoRelViewProxy) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Detaches first so this runs only once; changing the app bar height below causes another
        // layout.
        view.removeOnLayoutChangeListener(this)
        proxy.heroAdditionalContentHeight = proxy.binding.heroAdditionalContent.measuredHeight
        // Top inset of the status bar
        val insets = ViewCompat.getRootWindowInsets(proxy.binding.root)?.getInsets(WindowInsetsCompat.Type.statusBars())
        val totalWindowInsetsHeight = insets?.top ?: 0
        val absoluteHeight = totalWindowInsetsHeight + proxy.toolbarBaseHeight + proxy.heroAdditionalContentHeight
        proxy.binding.appBar.updateLayoutParams {
            height = absoluteHeight
        }
    }

}
