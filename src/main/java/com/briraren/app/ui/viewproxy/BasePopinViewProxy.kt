/*
 * Base view proxy for popins, with shared helpers that set a title in italics and send a toolbar's
 * menu clicks to a close callback.
 */
package com.briraren.app.ui.viewproxy

import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy

abstract class BasePopinViewProxy<P : Base.IPresenter> constructor(
    viewBinding: ViewBinding
) : BaseViewProxy<P>(viewBinding) {
    companion object {
        fun emphasizeTitle(title: TextView, text: Int) {
            val titleEmphasizeText = VirtuoEmphasizeText.create(title.context)
            titleEmphasizeText.setSentence(text)
            titleEmphasizeText.setItalic(true)
            // applyTo comes last, after the sentence and italic flag are set.
            titleEmphasizeText.applyTo(title)
        }

        /**
         * Any menu item runs the close action, and returning false reports the click as not
         * consumed.
         */
        fun setCloseAction(toolbar: MaterialToolbar, onCloseAction: () -> Unit) {
            toolbar.setOnMenuItemClickListener {
                onCloseAction()
                false
            }
        }
    }
}
