/*
 * Drives one camera step of the vehicle-side photo flow: construction sets the screen titles for
 * the chosen side, and a taken picture either reports back or moves on. In single-photo mode it
 * posts an UpdateSyveFenPhotoEvent on the injected RxBus and pops back to the previous screen.
 * Otherwise it pushes a new take-picture fragment for the next side, or the verify screen after
 * the rear shot. PictureMode also builds the per-side file names.
 */
package com.briraren.app.ui.presentation.screens.endrentaltakepicture

import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.UpdateSyveFenPhotoEvent
import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesFragment
import com.virtuo.customer.R
import java.io.File
import org.koin.core.component.inject

class SyveFenTakePicturePresenter(
    dataProvider: SyveFenTakePictureDataProvider,
    view: SyveFenTakePictureViewProxy,
    override val pictureMode: PictureMode,
    val singlePhotoMode: Boolean
) : BasePicturePresenter<SyveFenTakePictureDef.IDataProvider, SyveFenTakePictureDef.IView>(dataProvider, view), SyveFenTakePictureDef.IPresenter {

    /**
     * True when each shot leads on to the next side instead of returning after one photo.
     */
    fun isMultiplePhotoMode() = !singlePhotoMode

    override fun onPictureTaken(file: File) {
        if (singlePhotoMode) {
            rxBus.subject.onNext(
                UpdateSyveFenPhotoEvent(
                    pictureMode
                )
            )
            activity.onBackPressed()

        } else {

            // Sides follow the order RIGHT, LEFT, FRONT, REAR, so a chain started at RIGHT takes
            // four shots while one started at LEFT skips RIGHT; REAR maps to null to end the
            // chain.
            val nextMode = when (pictureMode) {
                PictureMode.LEFT -> PictureMode.FRONT
                PictureMode.RIGHT -> PictureMode.LEFT
                PictureMode.REAR -> null
                PictureMode.FRONT -> PictureMode.REAR
            }

            if (nextMode != null) {
                // The next fragment is built with false, so it stays in multi-photo mode and the
                // chain continues.
                pushFragment(SyveFenTakePictureFragment.newInstance(nextMode, false))
            } else {
                pushFragment(SyveFenVerifyPicturesFragment())
            }
        }

    }

    /**
     * Resolved from Koin on first access, which happens only in onPictureTaken, after
     * construction.
     */
    private val rxBus by inject<RxBus>()

    /**
     * The view must be an SyveFenTakePictureViewProxy, or this cast throws while the presenter
     * is being built. The title is the shared heading plus the side name.
     */
    init {
        val title = context.getString(R.string.accident_take_picture)
        val subtitle = when (pictureMode) {
            PictureMode.LEFT -> context.getString(R.string.collection_take_picture_face_left)
            PictureMode.RIGHT -> context.getString(R.string.collection_take_picture_face_right)
            PictureMode.REAR -> context.getString(R.string.collection_take_picture_face_rear)
            PictureMode.FRONT -> context.getString(R.string.collection_take_picture_face_front)
        }
        (view as SyveFenTakePictureViewProxy).setTitles(title, subtitle)
    }




    enum class PictureMode {
        LEFT,
        RIGHT,
        REAR,
        FRONT;

        /**
         * For example, plate "AB123" with LEFT gives "AB123_checkout_left.jpg".
         */
        fun buildCheckoutFileName(plate: String) = when (this) {
            LEFT -> "${plate}_checkout_left.jpg"
            RIGHT -> "${plate}_checkout_right.jpg"
            REAR -> "${plate}_checkout_rear.jpg"
            FRONT -> "${plate}_checkout_front.jpg"
        }

        /** The file of this side for the given booking, shared by the camera and the check screen. */
        fun buildFileName(bookingId: String) = buildCheckoutFileName(bookingId)
    }


}
