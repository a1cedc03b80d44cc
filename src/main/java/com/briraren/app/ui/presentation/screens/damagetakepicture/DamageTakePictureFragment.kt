/*
 * Hosts the damage photo screen by inflating its layout and wiring a presenter to a new data
 * provider and a view proxy bound to that layout.
 */
package com.briraren.app.ui.presentation.screens.damagetakepicture

import android.view.View
import com.briraren.app.databinding.FragmentDamageTakePictureBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class DamageTakePictureFragment : BaseFragment() {

  override val layoutId = R.layout.fragment_damage_take_picture

  /**
   * Each call binds the given view and builds a new provider and proxy, so no state is kept
   * between presenter creations.
   */
  override fun createPresenter(view: View): BasePresenter<*, *> =
      DamageTakePicturePresenter(
          DamageTakePictureDataProvider(),
          DamageTakePictureViewProxy(FragmentDamageTakePictureBinding.bind(view))
      )
}
