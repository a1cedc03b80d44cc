/*
 * Wraps the picture screen's binding, makes any toolbar menu press act as back, and lazily fetches
 * a Picasso loader from a Koin scope.
 */
package com.briraren.app.ui.presentation.screens.fullscreenpicture

import android.app.Activity

import com.briraren.app.databinding.FragmentFullScreenPictureBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy

import org.koin.core.qualifier.named

class FullScreenPictureViewProxy(
    val binding: FragmentFullScreenPictureBinding): BaseViewProxy<FullScreenPictureDef.IPresenter>(binding) {

    init {
        // Any toolbar menu item closes the picture
        binding.matToolbar.setOnMenuItemClickListener {
            (binding.root.context as? Activity)?.onBackPressed()
            // Returning true marks the click as handled.
            true
        }
    }

    // Resolved from the environment scope
    val picassoLoader: Lazy<PicassoLoader> = lazy {
        // The scope is created on first use and reused afterwards under the same id.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }
}
