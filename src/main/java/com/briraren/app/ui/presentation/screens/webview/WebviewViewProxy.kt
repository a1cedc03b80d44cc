package com.briraren.app.ui.presentation.screens.webview

import app.callback.CallbackDispatcher
import com.briraren.app.databinding.FragmentWebviewBinding
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy

/** Web page screen: a toolbar with its title and close action above the web view. */
class WebviewViewProxy(val binding: FragmentWebviewBinding) :
    BaseViewProxy<WebviewDef.IPresenter>(binding), Base.IView {

    init {
        binding.matToolbar.setOnMenuItemClickListener(CallbackDispatcher(this, 25))
    }
}
