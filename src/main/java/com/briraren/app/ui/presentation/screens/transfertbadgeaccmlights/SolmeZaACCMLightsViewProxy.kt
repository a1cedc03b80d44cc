package com.briraren.app.ui.presentation.screens.transfertbadgeaccmlights

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.callback.CallbackDispatcher
import com.briraren.app.databinding.FragmentSolmeZaAccmLightsBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

/** Shows the reader light the user should see; a red light can be reported, any other action goes on to the key. */
class SolmeZaACCMLightsViewProxy(
    viewBinding: FragmentSolmeZaAccmLightsBinding
) : BaseViewProxy<SolmeZaACCMLightsDef.IPresenter>(viewBinding) {

    val binding = viewBinding

    var color: Color = Color.Green

    private val lightAnimation = ObjectAnimator.ofFloat(binding.lightImageview, "alpha", 0f).apply {
        startDelay = 500
        duration = 250
        repeatCount = ObjectAnimator.INFINITE
        repeatMode = ObjectAnimator.REVERSE
        interpolator = AccelerateDecelerateInterpolator()
    }

    init {
        binding.matToolbar.setOnMenuItemClickListener(CallbackDispatcher(this, 15))
        binding.button.setOnClickListener(ACCMLightsClickListener(this, 0))
        binding.cta.setOnClickListener(ACCMLightsClickListener(this, 1))
        binding.helpChip.setOnClickListener(ACCMLightsClickListener(this, 2))
        blink()
    }

    /** Shows the current colour and (re)starts the blinking of the light. */
    fun blink() {
        when (color) {
            Color.Blue -> {
                binding.lightImageview.setImageResource(R.drawable.ic_lamps_blue)
                binding.titleTextview.setText(R.string.transfer_lights_blue_title)
            }
            Color.Green -> {
                binding.lightImageview.setImageResource(R.drawable.ic_lamps_green)
                binding.titleTextview.setText(R.string.transfer_lights_green_title)
            }
            Color.Red -> {
                binding.lightImageview.setImageResource(R.drawable.ic_lamps_red)
                binding.titleTextview.setText(R.string.transfer_lights_red_title)
            }
        }
        // Once the light is reported red, the "my light is red" button has done its job.
        binding.button.visibility = if (color == Color.Red) View.INVISIBLE else View.VISIBLE
        lightAnimation.cancel()
        binding.lightImageview.alpha = 1f
        lightAnimation.start()
    }

    fun onActionClicked() {
        (presenter as SolmeZaACCMLightsPresenter).isSyveFenVerifyPictures()
    }

    enum class Color {
        Blue, Red, Green
    }
}
