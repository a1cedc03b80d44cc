/*
 * Presenter for the damage photo screen. After a capture it asks the data provider for the damage
 * file name and opens the zone selection screen with that name. It closes itself by popping the
 * activity's fragment back stack.
 */
package com.briraren.app.ui.presentation.screens.damagetakepicture

import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import com.briraren.app.ui.presentation.screens.damagesselectzone.DamagesSelectZoneFragment
import java.io.File

@AnalyticsLoggerAnnotation(tag = "Damage Take Picture")
class DamageTakePicturePresenter(provider: DamageTakePictureDataProvider, view: DamageTakePictureViewProxy) :
    BasePicturePresenter<DamageTakePictureDef.IDataProvider, DamageTakePictureDef.IView>(provider, view),
    DamageTakePictureDef.IPresenter {

  /**
   * The captured file is not used here. Only the name derived from the booking state is passed on.
   */
  override fun onPictureTaken(file: File) {
    // The cast holds because the constructor only accepts a DamageTakePictureDataProvider.
    val fileName = (dataProvider as DamageTakePictureDataProvider).getPicturePath()
    addFragment(
            DamagesSelectZoneFragment().apply {
              // The zone selection fragment receives the name under the "extra_file_name" key.
              arguments = bundleOf("extra_file_name" to fileName)
            },
            false
    )
  }

    /** Closes this screen. */
    override fun close() {
        (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.popBackStack()
    }
}
