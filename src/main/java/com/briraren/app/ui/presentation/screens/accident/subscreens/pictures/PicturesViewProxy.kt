/*
 * Wraps the pictures layout binding for the presenter, exposing the binding, the parent process
 * view and a lazily resolved image loader, and wires the take-picture chip and the four photo
 * cards to click listeners.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.pictures

import com.briraren.app.databinding.FragmentAccidentPicturesBinding
import com.briraren.app.ui.presentation.screens.accident.AccidentDef
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import app.pictures.PictureClickListener
import org.koin.core.qualifier.named

class PicturesViewProxy(
    viewBinding: FragmentAccidentPicturesBinding,
    val processView: AccidentDef.ProcessViewProxy
) : BaseViewProxy<PicturesDef.IPresenter>(viewBinding), PicturesDef.IView {

    val binding: FragmentAccidentPicturesBinding = viewBinding

    // injected object(s)
    val picassoLoader: PicassoLoader by lazy {
        // Resolved from the environment Koin scope, created if absent, on first use by the
        // presenter.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    init {
        // setOnClickListeners
        viewBinding.takePictureChip.setOnClickListener(PictureClickListener(this, 0))
        viewBinding.picture1Cardview.setOnClickListener(PictureClickListener(this, 1))
        viewBinding.picture2Cardview.setOnClickListener(PictureClickListener(this, 2))
        viewBinding.picture3Cardview.setOnClickListener(PictureClickListener(this, 3))
        viewBinding.picture4Cardview.setOnClickListener(PictureClickListener(this, 4))
    }
}
