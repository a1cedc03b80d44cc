/*
 * View proxy of the box-lights step. The toolbar and three buttons are wired once in init. blink
 * shows the image and title for the current colour on both lights, hides the report button when
 * the colour is yellow, and replaces any running blink animation. Nothing is drawn until blink is
 * first called.
 */
package com.briraren.app.ui.presentation.screens.transfertbadgeinverslights

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.callback.CallbackDispatcher
import com.briraren.app.databinding.FragmentSolmeZaInversLightsBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

/** Shows the colour the box lights should blink (green when the doors are locked, red otherwise); the user can report yellow. */
class SolmeZaInversLightsViewProxy(
    viewBinding: FragmentSolmeZaInversLightsBinding
) : BaseViewProxy<SolmeZaInversLightsDef.IPresenter>(viewBinding) {

    val binding = viewBinding

    /**
     * Starts as red; callers set color and then call blink to show it.
     */
    var color: Color = Color.Red

    /**
     * Holds the running set, so the next blink can stop it before a new one starts.
     */
    private var animation: AnimatorSet? = null

    init {
        binding.matToolbar.setOnMenuItemClickListener(CallbackDispatcher(this, 17))
        binding.button.setOnClickListener(InversLightsClickListener(this, 0))
        binding.cta.setOnClickListener(InversLightsClickListener(this, 1))
        binding.helpChip.setOnClickListener(InversLightsClickListener(this, 2))
    }

    /** Shows the current colour and loops the blinking of both lights. */
    fun blink() {
        // Chooses the image and the title together, so the two lights and the title always match
        // the colour.
        val (image, title) = when (color) {
            Color.Green -> R.drawable.ic_lamps_green to R.string.transfer_lights_green_title
            Color.Red -> R.drawable.ic_lamps_red to R.string.transfer_lights_red_title
            Color.Yellow -> R.drawable.ic_lamps_yellow to R.string.transfer_lights_yellow_title
        }
        binding.lightImageview.setImageResource(image)
        binding.twoLightImageview.setImageResource(image)
        binding.titleTextview.setText(title)
        // INVISIBLE rather than GONE, so the layout keeps its space.
        binding.button.visibility = if (color == Color.Yellow) View.INVISIBLE else View.VISIBLE

        // Listeners are removed before cancel because cancel calls the set's listeners' cancel and
        // end callbacks; otherwise the old set's restart listener would still be notified.
        animation?.removeAllListeners()
        animation?.cancel()
        val set = AnimatorSet()
        set.playTogether(
            listOf(binding.lightImageview, binding.twoLightImageview).map {
                // Resets each light to fully visible before the new animators start.
                it.alpha = 1f
                // Each light fades from 1 to 0 and back to 1 over 500 ms; playTogether keeps the
                // two lights in step.
                ObjectAnimator.ofFloat(it, "alpha", 1f, 0f, 1f).setDuration(500)
            }
        )
        // Waits 500 ms before the first fade starts.
        set.startDelay = 500
        set.interpolator = AccelerateDecelerateInterpolator()
        set.addListener(AnimatorRestartListener(set))
        set.start()
        // Stored so the next blink call can cancel it.
        animation = set
    }

    fun onActionClicked() {
        (presenter as SolmeZaInversLightsPresenter).isSyveFenVerifyPictures()
    }

    enum class Color {
        Green, Red, Yellow
    }
}
