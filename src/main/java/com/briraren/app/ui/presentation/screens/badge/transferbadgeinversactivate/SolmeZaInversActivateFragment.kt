/*
 * Builds the Invers activate screen from two boolean arguments: the doors-locked flag goes to the
 * data provider and the accident flag goes to the presenter. newInstance is the shown way to
 * supply both. createPresenter then binds the layout, wires the handlers through the view proxy
 * and starts the card animation. The button moves on to the Invers lights screen.
 */
package com.briraren.app.ui.presentation.screens.badge.transferbadgeinversactivate

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.os.bundleOf
import com.briraren.app.R
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.getBooleanArg
import com.briraren.app.databinding.FragmentSolmeZaInversActivateBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.view.runWhileAttached

/**
 * Screen for activating the Invers Transfer Badge, with an animated card image
 */
class SolmeZaInversActivateFragment : BaseFragment() {

  override val layoutId: Int
    get() = R.layout.fragment_transfer_badge_invers_activate

  override fun shouldHideToolbar(): Boolean = false

  override fun createPresenter(view: View): BasePresenter<*, *> {
    // requireArguments throws when the fragment has no arguments bundle, while a bundle that lacks
    // the key simply gives false.
    val doorsLocked = requireArguments().getBoolean(PARAM_DOORS_LOCKED, false)
    val provider = SolmeZaInversActivateDataProvider(doorsLocked)
    val binding = FragmentSolmeZaInversActivateBinding.bind(view)
    val proxy = SolmeZaInversActivateViewProxy(binding)
    binding.apply {
      // Any menu item selects the contact bottom category and returns true.
      matToolbar.setOnMenuItemClickListener { (proxy.presenter as BasePresenter<*, *>).selectBottomCategory(com.briraren.app.ui.presentation.BottomBarable.Category.CONTACT); true }
      // The lights screen gets this fragment's arguments, so both param_doors_locked and
      // param_is_accident reach it unchanged.
      button.setOnClickListener { (proxy.presenter as BasePresenter<*, *>).replaceFragment(com.briraren.app.ui.presentation.screens.badge.transfertbadgeinverslights.SolmeZaInversLightsFragment().apply { arguments = this@SolmeZaInversActivateFragment.arguments }, true, false) }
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

    // This uses the same key that newInstance writes. For example, newInstance(true, false) gives
    // doorsLocked true above and isAccident false here, so a back press opens the key screen.
    val isAccident = arguments.getBooleanArg(PARAM_IS_ACCIDENT, false)
    return SolmeZaInversActivatePresenter(provider, proxy, isAccident)
  }

  companion object {

    private const val PARAM_DOORS_LOCKED: String = "param_doors_locked"
    private const val PARAM_IS_ACCIDENT: String = "param_is_accident"

    fun newInstance(doorsLocked: Boolean, isAccidentFlow: Boolean) = SolmeZaInversActivateFragment().apply {
      arguments = bundleOf(
        PARAM_DOORS_LOCKED to doorsLocked,
        PARAM_IS_ACCIDENT to isAccidentFlow
      )
    }
  }
}
