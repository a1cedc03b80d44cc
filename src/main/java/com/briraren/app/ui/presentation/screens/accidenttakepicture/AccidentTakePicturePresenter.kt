/*
 * Presents one accident photo step and decides what follows a capture: either a return to the
 * previous screen, or the next side of the front, left, rear, right sequence as a new fragment,
 * or, after the last side, navigation to the accident screen through the container activity.
 */
package com.briraren.app.ui.presentation.screens.accidenttakepicture

import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.UpdateAccidentPhotoEvent
import com.briraren.app.core.manager.AccidentManager.PriroVioType
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import com.briraren.app.ui.presentation.screens.accident.AccidentFragment
import com.virtuo.customer.R
import java.io.File
import org.koin.core.component.inject

@AnalyticsLoggerAnnotation()
class AccidentTakePicturePresenter(
  provider: AccidentTakePictureDataProvider,
  view: AccidentTakePictureViewProxy,
  val pictureType: PriroVioType,
  private val justFirstPicture: Boolean
) : BasePicturePresenter<AccidentTakePictureDef.IDataProvider, AccidentTakePictureViewProxy>(provider, view), AccidentTakePictureDef.IPresenter, AsyncAnalyticsRetriever {

  // region Internal members
  private val rxBus: RxBus by inject()
  // endregion

  // region Initializer
  init {
    // Each side shares the generic title and gets its own subtitle; REPORT uses the report title
    // for both, and any other type leaves the toolbar untouched.
    when (pictureType) {
      PriroVioType.LEFT -> view.setTitles(context.getString(R.string.accident_take_picture), context!!.getString(R.string.accident_take_picture_face_left))
      PriroVioType.RIGHT -> view.setTitles(context.getString(R.string.accident_take_picture), context!!.getString(R.string.accident_take_picture_face_right))
      PriroVioType.REAR -> view.setTitles(context.getString(R.string.accident_take_picture), context!!.getString(R.string.accident_take_picture_face_rear))
      PriroVioType.FRONT -> view.setTitles(context.getString(R.string.accident_take_picture), context!!.getString(R.string.accident_take_picture_face_front))
      PriroVioType.REPORT -> {
        view.setTitles(context.getString(R.string.accident_take_picture_report_title), context!!.getString(R.string.accident_take_picture_report_title))
      }
      // the other picture types are not taken on the accident screens
      else -> {}
    }
  }
  // endregion

  // region Overridden methods
  override fun fragmentContainerIdentifier() {}

  /**
   * The path posted on the bus is rebuilt by the data provider from the active booking and this
   * step's picture type; the file parameter is not read.
   */
  override fun onPictureTaken(file: File) {
    // In single picture mode one capture ends the flow: the path is posted, then the activity
    // handles a back press.
    if (justFirstPicture) {
      // Update the picture of the menu
      rxBus.subject.onNext(UpdateAccidentPhotoEvent((dataProvider as AccidentTakePictureDataProvider).getPicturePath()))
      // Go back to the fragment that has to be back
      this@AccidentTakePicturePresenter.activity!!.onBackPressed()
    } else {
      // If not, go to the next step
      val nextPictureType = when (pictureType) {
        // Example: a sequence started at FRONT with the flag false pushes LEFT, then REAR, then
        // RIGHT, each with the flag false, so four photos are taken.
        PriroVioType.FRONT -> PriroVioType.LEFT
        PriroVioType.LEFT -> PriroVioType.REAR
        PriroVioType.REAR -> PriroVioType.RIGHT
        PriroVioType.RIGHT -> null
        PriroVioType.REPORT -> null
        else -> null
      }

      // Only the last step posts an update event, carrying the path for its own type; REPORT and
      // unlisted types end right after one capture.
      when (nextPictureType) {
        null -> {
          // Update the picture of the menu
          val picturePath = (dataProvider as AccidentTakePictureDataProvider).getPicturePath()
          rxBus.subject.onNext(UpdateAccidentPhotoEvent(picturePath))
          // Go back to the fragment that has to be back
          (activity as ContainerActivity).navigateToActivity(AccidentFragment::class.java.name)
        }
        else -> addFragment(AccidentTakePictureFragment.newInstance(nextPictureType, false), true)
      }
    }
  }

  /**
   * The screen name is the class name of the current fragment, which must not be null here.
   */
  override fun getScreenName() = currentFragment!!::class.java.name
  override fun analyticsEnabled() {}
  fun tag() {}
  // endregion
}
