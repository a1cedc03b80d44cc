/*
 * Wraps the screen's view binding and gets the Picasso loader from the environment Koin scope on
 * first use. While it is being built, it attaches listeners to the toolbar menu and to the
 * picture, confirm and retake views.
 */
package com.briraren.app.ui.presentation.screens.identitycheckpicture

import app.clicks.createaccount.CloseMenuItemListener
import com.briraren.app.databinding.FragmentIdentityCheckPictureBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import app.identitycheck.IdentityCheckPictureClickListener
import org.koin.core.qualifier.named

class IdentityCheckPictureViewProxy(viewBinding: FragmentIdentityCheckPictureBinding):
    BaseViewProxy<IdentityCheckPictureDef.IPresenter>(viewBinding), IdentityCheckPictureDef.IView {

    val binding: FragmentIdentityCheckPictureBinding = viewBinding
    val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    init {
        viewBinding.matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this, 26))
        // Each of these views gets the same listener class with this proxy and its own number, 0,
        // 1 or 2.
        viewBinding.checkPicture.setOnClickListener(IdentityCheckPictureClickListener(this, 0))
        viewBinding.confirmButton.setOnClickListener(IdentityCheckPictureClickListener(this, 1))
        viewBinding.retakePicture.setOnClickListener(IdentityCheckPictureClickListener(this, 2))
    }
}
