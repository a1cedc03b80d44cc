/*
 * Drives the ACCM lights screen's view. It wires the toolbar, help chip, button and
 * call-to-action, and keeps the light image blinking while the image is attached. It also tracks
 * which light colour the user reports in currentColor. The button steps the colour through
 * cycleColor, and updateView then swaps image, title and control visibility to match. Every click
 * reaches the presenter through a cast to SolmeZaACCMLightsPresenter, so these handlers assume the
 * base presenter is of that type.
 */
package com.briraren.app.ui.presentation.screens.badge.transfertbadgeaccmlights

import android.animation.ObjectAnimator
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.briraren.app.R
import com.briraren.app.databinding.FragmentSolmeZaAccmLightsBinding
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy

class SolmeZaACCMLightsViewProxy(
    viewBinding: FragmentSolmeZaAccmLightsBinding
) : BaseViewProxy<SolmeZaACCMLightsDef.IPresenter>(viewBinding), Base.IView {

    /**
     * Kept as a property so cycleColor and updateView can reach the views after construction.
     */
    val binding = viewBinding

    init {
        // Any menu item, whichever was tapped, moves on; returning true marks the click consumed.
        binding.matToolbar.setOnMenuItemClickListener { v: MenuItem? ->
            (presenter as SolmeZaACCMLightsPresenter).navigateNext()
            true
        }

        binding.helpChip.setOnClickListener { (presenter as SolmeZaACCMLightsPresenter).navigateNext() }

        // Only this button advances the colour state; the chip and call-to-action go straight to
        // navigation.
        binding.button.setOnClickListener {
            cycleColor()
        }

        binding.cta.setOnClickListener {
            (presenter as SolmeZaACCMLightsPresenter).navigateNext()
        }

        // Blink the light while it is on screen
        val lightAnimation =
            ObjectAnimator.ofFloat(binding.lightImageview, "alpha", 0f)
        // After a 500 ms delay, alpha fades to 0 over 250 ms and REVERSE brings it back, so one
        // full blink takes 500 ms and repeats while the light is on screen.
        lightAnimation.startDelay = 500
        lightAnimation.duration = 250
        lightAnimation.repeatCount = ObjectAnimator.INFINITE
        lightAnimation.repeatMode = ObjectAnimator.REVERSE
        lightAnimation.interpolator = AccelerateDecelerateInterpolator()
        // Started at once; the attach listener below starts it again only after a detach has
        // cancelled it.
        lightAnimation.start()
        binding.lightImageview.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // isStarted stays true through the start delay and while repeating, so reattaching
                // never restarts a running blink.
                if (!lightAnimation.isStarted) lightAnimation.start()
            }

            // Cancelling stops the endless repeat.
            override fun onViewDetachedFromWindow(v: View) {
                lightAnimation.cancel()
                // Reset so the light shows fully opaque instead of frozen mid-fade.
                v.alpha = 1f
            }
        })
    }

    /**
     * Starts at Blue; updateView reads it to choose image, title and which controls show.
     */
    var currentColor: Color = Color.Blue

    /**
     * Example: from Blue a tap sets Green, which shows the help chip and call-to-action and hides
     * the button. From Green it navigates without changing colour, and from Red it pops one
     * back-stack entry.
     */
    fun cycleColor() {
        when (currentColor) {
            Color.Blue -> {
                currentColor = Color.Green
            }
            Color.Green -> {
                (presenter as SolmeZaACCMLightsPresenter).navigateNext()
            }
            Color.Red -> {
                (presenter as SolmeZaACCMLightsPresenter).popBackStack(1)
            }
        }
        // Runs after the navigation branches too, so the views are redrawn for the current colour
        // even as the screen leaves.
        updateView()
    }

    /**
     * Each branch sets the image, the title and all three control visibilities, so nothing carries
     * over from the previous colour. Green leaves the button text alone because it hides the
     * button.
     */
    fun updateView() {
        when (currentColor) {
            Color.Blue -> {
                binding.lightImageview.setImageResource(R.drawable.ic_lamps_blue)
                binding.titleTextview.setText(R.string.transfer_lights_blue_title)
                binding.helpChip.visibility = View.GONE
                // INVISIBLE, unlike GONE, keeps the call-to-action's space in the layout while it
                // is hidden.
                binding.cta.visibility = View.INVISIBLE
                binding.button.visibility = View.VISIBLE
                binding.button.setText(R.string.button_its_solid_blue)
            }
            Color.Green -> {
                binding.lightImageview.setImageResource(R.drawable.ic_lamps_green)
                binding.titleTextview.setText(R.string.transfer_lights_green_title)
                binding.helpChip.visibility = View.VISIBLE
                binding.cta.visibility = View.VISIBLE
                binding.button.visibility = View.INVISIBLE
            }
            Color.Red -> {
                binding.lightImageview.setImageResource(R.drawable.ic_lamps_red)
                binding.titleTextview.setText(R.string.transfer_lights_red_title)
                binding.helpChip.visibility = View.GONE
                binding.cta.visibility = View.INVISIBLE
                binding.button.visibility = View.VISIBLE
                binding.button.setText(R.string.button_my_light_is_red)
            }
        }
    }

    /**
     * Declaration order is Blue, Red, Green, but the colour sequence comes from cycleColor, not
     * from ordinal.
     */
    enum class Color {
        Blue, Red, Green
    }
}
