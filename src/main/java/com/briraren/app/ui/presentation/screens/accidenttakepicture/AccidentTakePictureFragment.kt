/*
 * Hosts one step of the accident photo capture: newInstance stores the picture type and the single
 * picture flag in the arguments, and createPresenter reads them back to build the presenter with a
 * new data provider and a bound view proxy.
 */
package com.briraren.app.ui.presentation.screens.accidenttakepicture

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AccidentManager.PriroVioType
import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.core.util.getSerializableOrNull
import com.briraren.app.databinding.FragmentAccidentTakePictureBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class AccidentTakePictureFragment : BaseFragment() {

  // region Public methods
  companion object {
    /**
     * The argument keys are the ones createPresenter reads, so both sides must change together.
     */
    fun newInstance(pictureType: PriroVioType, justFirstPicture: Boolean) = AccidentTakePictureFragment().apply {
      arguments = bundleOf(
        "param_picture_type" to pictureType,
        "param_just_first_picture" to justFirstPicture
      )
    }
  }
  // endregion

  // region Overridden methods
  override val layoutId get() = R.layout.fragment_accident_take_picture

  /**
   * Missing arguments fall back to the FRONT picture type and to false, that is the full sequence
   * rather than one picture.
   */
  override fun createPresenter(view: View): BasePresenter<*, *> =
    AccidentTakePicturePresenter(
      AccidentTakePictureDataProvider(),
      AccidentTakePictureViewProxy(
        FragmentAccidentTakePictureBinding.bind(view)
      ),
      arguments.getSerializableOrNull<PriroVioType>("param_picture_type") ?: PriroVioType.FRONT,
      arguments.getBooleanOrDefault("param_just_first_picture", false)
    )
  // endregion
}
