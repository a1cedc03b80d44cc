/*
 * Builds the DCAR activate screen. createPresenter binds the layout, wires the view proxy, sets
 * the toolbar and button handlers, starts the card animation and returns a presenter that holds
 * the accident flag. Both handlers look up proxy.presenter when they fire, not when they are
 * attached.
 */
package com.briraren.app.ui.presentation.screens.badge.transferbadgedcaractivate

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.briraren.app.R
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.getBooleanArg
import com.briraren.app.databinding.FragmentSolmeZaDcarActivateBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.view.runWhileAttached

/**
 * Screen for activating the DCAR Transfer Badge, with an animated card image
 */
class SolmeZaDCARActivateFragment : BaseFragment() {

  override val layoutId: Int
    get() = R.layout.fragment_transfer_badge_dcar_activate

  override fun shouldHideToolbar(): Boolean = false

  override fun createPresenter(view: View): BasePresenter<*, *> {
    val provider = SolmeZaDCARActivateDataProvider()
    val binding = FragmentSolmeZaDcarActivateBinding.bind(view)
    val proxy = SolmeZaDCARActivateViewProxy(binding)
    binding.apply {
      // Whichever menu item is tapped, the contact bottom category is selected, and true is
      // returned to consume the click.
      matToolbar.setOnMenuItemClickListener { (proxy.presenter as BasePresenter<*, *>).selectBottomCategory(com.briraren.app.ui.presentation.BottomBarable.Category.CONTACT); true }
      // The DCAR lights screen gets the same arguments as this fragment, so the accident flag is
      // kept across the step.
      button.setOnClickListener { (proxy.presenter as BasePresenter<*, *>).replaceFragment(com.briraren.app.ui.presentation.screens.badge.transfertbadgedcarlights.SolmeZaDCARLightsFragment().apply { arguments = this@SolmeZaDCARActivateFragment.arguments }, true, false) }
    }
    // Moves the card 50 dp down over one second and back over the next, while on screen, so one full cycle
    // takes two seconds.
    ObjectAnimator.ofFloat(binding.cardImageview, "translationY", AndroidUtil.dpToPx(50)).apply {
      duration = 1000
      repeatCount = ObjectAnimator.INFINITE
      repeatMode = ObjectAnimator.REVERSE
      interpolator = AccelerateDecelerateInterpolator()
      start()
    }.also { animator ->
      binding.cardImageview.runWhileAttached(animator)
    }

    // When getBooleanArg falls back to false, the presenter's back press navigates to the key
    // screen.
    val isAccident = arguments.getBooleanArg("param_is_accident", false)
    return SolmeZaDCARActivatePresenter(provider, proxy, isAccident)
  }
}
