package com.briraren.app.ui.presentation.screens.keyconnectivity.nfc

import com.briraren.app.ui.view.YesNoCheckType
import android.animation.ObjectAnimator
import android.view.animation.AccelerateDecelerateInterpolator

import com.briraren.app.databinding.FragmentKeyConnectivityNfcBinding
import com.briraren.app.ui.view.runWhileAttached
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy

class KeyConnectivityNfcViewProxy(viewBinding: FragmentKeyConnectivityNfcBinding) :
    BaseViewProxy<KeyConnectivityNfcDef.IPresenter>(viewBinding), Base.IView {

    val binding: FragmentKeyConnectivityNfcBinding = viewBinding

    init {
        viewBinding.matToolbar.setOnMenuItemClickListener {
            presenter?.onBackPressed() ?: false
        }

        // The cast is needed because confirmed exists only on the concrete presenter, not on
        // IPresenter. If another presenter is attached, the choice is dropped.
        viewBinding.checkbox.setOnYesNoCheckedChangeListener { isYes ->
            (presenter as? KeyConnectivityNfcPresenter)?.confirmed = isYes == YesNoCheckType.Yes
        }

        viewBinding.confirmButton.setOnClickListener {
            presenter?.onBackPressed()
        }

        // Blinks the light image while the screen is shown
        val animator =
            ObjectAnimator.ofFloat(viewBinding.lightImageview, "alpha", 0f).apply {
                // Waits 500 ms, then fades alpha to 0 over 250 ms and back again. This repeats
                // while the light is on screen, and one full blink takes 500 ms.
                startDelay = 500
                duration = 250
                repeatCount = ObjectAnimator.INFINITE;
                repeatMode = ObjectAnimator.REVERSE;
                interpolator = AccelerateDecelerateInterpolator()
            }
        animator.start()
        viewBinding.lightImageview.runWhileAttached(animator)
    }


}
