/*
 * Declares the web view screen's presenter contract, which adds nothing to the base presenter.
 */
package com.briraren.app.ui.presentation.screens.webview

import com.briraren.presentation.definition.Base

interface WebviewDef {
    interface IPresenter : Base.IPresenter
}
