/*
 * Runs one of three deferred steps for the selfie screen, chosen by mode. Target is cast to the
 * view proxy for modes 0 and 1 and to the presenter otherwise. Mode 0 hides the error image and
 * mode 1 clears the counter text. Any other mode selects the profile bottom category and adds the
 * identification-loading fragment.
 */
package app.listeners

import android.app.Activity
import android.view.View
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.identificationloading.IdentificationLoadingFragment
import com.briraren.app.ui.presentation.screens.selfietakepicture.SelfieTakePicturePresenter
import com.briraren.app.ui.presentation.screens.selfietakepicture.SelfieTakePictureViewProxy
import org.koin.core.component.KoinComponent

class SelfieTakePictureTask(val target: KoinComponent, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val proxy = target as SelfieTakePictureViewProxy
                // INVISIBLE rather than GONE keeps the view's space in the layout.
                proxy.binding.errorImageview.visibility = View.INVISIBLE
            }
            1 -> {
                val proxy = target as SelfieTakePictureViewProxy
                proxy.binding.counterTextview.text = null
            }
            else -> {
                val presenter = target as SelfieTakePicturePresenter
                presenter.selectBottomCategory(BottomBarable.Category.PROFILE)
                // Fails fast when the presenter has no activity attached
                val activity: Activity = presenter.activity
                presenter.addFragment(IdentificationLoadingFragment(), false)
            }
        }
    }
}
