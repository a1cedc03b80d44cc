/*
 * Finishes a claim picture capture. When the base picture presenter reports a saved file, this
 * logs the path, leaves the screen and publishes an update event on the shared bus so subscribers
 * learn about the new picture.
 */
package com.briraren.app.ui.presentation.screens.claimtakepicture

import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.ClaimPictureUpdateEvent
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import org.koin.core.component.inject
import java.io.File

class ClaimTakePicturePresenter(
    dataProvider: ClaimTakePictureDataProvider,
    view: ClaimTakePictureViewProxy,
) :
    BasePicturePresenter<ClaimTakePictureDef.IDataProvider, ClaimTakePictureDef.IView>(dataProvider, view),
    ClaimTakePictureDef.IPresenter {

    /**
     * Uses the external cache directory and falls back to the internal cache when external storage
     * returns null.
     */
    override fun getPictureDirectory(): File = context.externalCacheDir ?: context!!.cacheDir

    /** The camera saved the picture (BasePicturePresenter.takePicture). */
    override fun onPictureTaken(file: File) = onPictureSaved(file)

    override fun onPictureSaved(output: File) {
        VLog.log("Saving picture with path=${output.path}")
        // The screen is closed before the event is published, and the event carries no data.
        activity?.onBackPressed()
        rxBus.publisher.onNext(ClaimPictureUpdateEvent())
    }

    /**
     * Resolved lazily through Koin on first use, which is in onPictureSaved.
     */
    private val rxBus: RxBus by inject()
}
