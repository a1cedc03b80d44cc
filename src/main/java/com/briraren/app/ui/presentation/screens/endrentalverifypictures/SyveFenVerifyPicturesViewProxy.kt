/*
 * Wraps the binding for the verify-pictures screen. Each of the four image views is tied to a
 * PictureMode: a tap asks the presenter to retake that side, and showPicture loads a file into the
 * view for its mode through a PicassoLoader taken from the environment scope. The continue button
 * gets its own click listener object.
 */
package com.briraren.app.ui.presentation.screens.endrentalverifypictures

import com.briraren.app.databinding.FragmentSyveFenVerifyPicturesBinding
import com.briraren.app.ui.presentation.screens.endrentaltakepicture.SyveFenTakePicturePresenter
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy

import java.io.File

import org.koin.core.qualifier.named

class SyveFenVerifyPicturesViewProxy(
    viewBinding: FragmentSyveFenVerifyPicturesBinding
) :
    BaseViewProxy<SyveFenVerifyPicturesDef.IPresenter>(viewBinding), SyveFenVerifyPicturesDef.IView {

    /**
     * Kept as a property so that showPicture can reach the views after construction.
     */
    val binding = viewBinding

    // Resolved from the environment scope
    private val picassoLoader: PicassoLoader by lazy {
        // Resolved on the first showPicture call rather than when the view proxy is built.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    init {
        // The safe cast means a tap does nothing if no presenter is attached or it is of another
        // type.
        viewBinding.frontPicture.setOnClickListener { (presenter as? SyveFenVerifyPicturesPresenter)?.openTakePicture(SyveFenTakePicturePresenter.PictureMode.FRONT) }
        viewBinding.rightPicture.setOnClickListener { (presenter as? SyveFenVerifyPicturesPresenter)?.openTakePicture(SyveFenTakePicturePresenter.PictureMode.RIGHT) }
        viewBinding.rearPicture.setOnClickListener { (presenter as? SyveFenVerifyPicturesPresenter)?.openTakePicture(SyveFenTakePicturePresenter.PictureMode.REAR) }
        viewBinding.leftPicture.setOnClickListener { (presenter as? SyveFenVerifyPicturesPresenter)?.openTakePicture(SyveFenTakePicturePresenter.PictureMode.LEFT) }
        // Continue sends the damages and pictures and ends the rental (action 4 of the listener).
        viewBinding.continueButton.setOnClickListener(SyveFenVerifyPicturesClickListener(this, 4))
    }

    /**
     * The when covers every mode, so each file goes to exactly one view; for example, a REAR file
     * is loaded into rearPicture.
     */
    fun showPicture(picture: File, mode: SyveFenTakePicturePresenter.PictureMode) {
        when (mode) {
            SyveFenTakePicturePresenter.PictureMode.LEFT -> picassoLoader.loadFile(binding.leftPicture, picture)
            SyveFenTakePicturePresenter.PictureMode.RIGHT -> picassoLoader.loadFile(binding.rightPicture, picture)
            SyveFenTakePicturePresenter.PictureMode.REAR -> picassoLoader.loadFile(binding.rearPicture, picture)
            SyveFenTakePicturePresenter.PictureMode.FRONT -> picassoLoader.loadFile(binding.frontPicture, picture)
        }
    }

}
