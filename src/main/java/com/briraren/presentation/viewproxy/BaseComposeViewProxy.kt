/*
 * Hosts a Compose screen inside a fragment binding. init tags the ComposeView with this proxy,
 * sets its disposal strategy and installs composeContent inside MaterialTheme. The presenter is
 * lateinit and is assigned from outside, so it must be set before anything reads it. The attach
 * and detach callbacks do nothing.
 */
package com.briraren.presentation.viewproxy

import android.content.Context
import android.content.res.Resources

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.briraren.app.R
import com.briraren.app.databinding.FragmentComposeTemplateBinding
import com.briraren.presentation.definition.Base

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

/**
 * This BaseViewProxy is specific to Compose views:
 * its content is rendered into the binding's [ComposeView].
 */
abstract class BaseComposeViewProxy<P : Base.IPresenter>(
    viewBinding: FragmentComposeTemplateBinding
) : Base.IView, KoinComponent {

    lateinit var presenter: Base.IPresenter

    val composeView: ComposeView = viewBinding.composeView

    init {
        // Stores this proxy on the view under global_tag_view, so getTag with that id returns it.
        composeView.setTag(R.id.global_tag_view, this)
        // Disposes the composition when the view tree's lifecycle owner is destroyed, rather than
        // when the view is detached from its window.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            MaterialTheme {
                composeContent()
            }
        }
    }

    final override fun onDetached() {}
    final override fun onPresenterAttached(presenter: Base.IPresenter) {}

    /**
     * Mandatory [Composable] for Compose-backed ViewProxies.
     */
    @Composable
    abstract fun composeContent()

    fun getContext(): Context = composeView.context
    fun getResources(): Resources = composeView.resources
    /**
     * Koin lookups go through the global Koin context, which must already be started.
     */
    final override fun getKoin(): Koin = GlobalContext.get()
}
