/*
 * Supplies the accident flow with its data. It lazily resolves collaborators from the Koin
 * "environmentScope" and "userScope" scopes and sets the shared AccidentManager to its first step
 * when no step is set. It also turns local accident pictures into DamageRequest objects and starts
 * posting the inspection. PostInspectionAction posts the inspection and then calls
 * uploadDamageImages, which links the server's picture ids to the queued local images by sha1 and
 * starts sending them. The presenter must be attached before buildDamageRequest or postInspection
 * runs, because both cast it.
 */
package com.briraren.app.ui.presentation.screens.accident

import com.briraren.app.core.manager.AccidentManager
import com.briraren.app.core.manager.AccidentManager.PriroVioType
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.AsyncImageManager
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.PictureContext
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.DamageRequest
import com.briraren.app.core.model.InspectionRequest
import kotlinx.coroutines.launch
import com.briraren.app.core.model.server.PostDamageResult
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.provider.BaseDataProvider
import logging.LogUtils
import org.koin.core.qualifier.named
import java.io.File

class AccidentDataProvider : BaseDataProvider<AccidentDef.IPresenter>(), AccidentDef.IDataProvider {
    /**
     * Each getOrCreateScope call creates the named scope if it is absent, so every provider shares
     * the same instances within one scope.
     */
    internal val restServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    internal val bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    internal val imageManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncImageManager>()
    }
    internal val deviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }
    internal val bookingSender by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }
    internal val carConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>()
    }

    val accidentManager: AccidentManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AccidentManager>()
    }

    init {
        val manager = accidentManager
        // The flow is reset only when no step is set, so a provider created again in the same user
        // scope resumes the step in progress.
        if (manager.currentStep == null) {
            manager.stepPosition = 1
            var settings = manager.settings
            if (settings == null) {
                // This fallback is used only to compute the step count and is not stored on the
                // manager.
                settings = AccidentManager.AccidentSettings(false, false)
                LogUtils.warn("The accident type is null, fallback to the default one")
            }
            // The count leaves out two entries of the steps list, so a list of 6 steps gives a
            // stepCount of 4.
            manager.stepCount = settings.steps.size - 2
            manager.currentStep = manager.stepAt(0)
        }
    }

    // upload damage images after a successful damage report
    internal suspend fun uploadDamageImages(bookingId: String, damage: PostDamageResult?) {
        val imgMgr = imageManager
        // If the server result or its image list is null, nothing is updated and no pending upload
        // is started.
        val images = damage?.images ?: return
        images.forEach { imageResult ->
            imgMgr.updatePictureId(
                sha1 = imageResult.sha1,
                pictureId = imageResult.id
            )
        }

        // Sending starts only after every returned id is recorded against its sha1.
        imgMgr.sendNextPending(PictureContext.DamageReport(bookingId))
    }

    /**
     * Returns null when the picture file named from uid and type is missing from filesDir, or when
     * the image manager does not queue it. The context!! throws if the presenter has no context.
     */
    fun buildDamageRequest(bookingId: String, type: AccidentManager.PriroVioType, uid: String): DamageRequest? {
        val fileName = bookingSender.buildPictureFileName(uid, type)
        val pictureFile = File((presenter as BasePresenter<*, *>).context!!.filesDir, fileName).takeIf(File::exists) ?: return null
        val imgUid = imageManager.addImageToSend(pictureFile.absolutePath, PictureContext.DamageReport(uid)) ?: return null
        // map the local PriroVioType to the server picture type
        val srvPictureType = when (type) {
            PriroVioType.INSPECTION -> "report"
            PriroVioType.PRIMARY_LEFT_SIDE -> "left"
            PriroVioType.PRIMARY_RIGHT_SIDE -> "right"
            PriroVioType.PRIMARY_REAR_SIDE -> "rear"
            PriroVioType.PRIMARY_FRONT_SIDE -> "front"
            PriroVioType.REPORT -> "report"
            PriroVioType.FRONT -> "front"
            PriroVioType.LEFT -> "left"
            PriroVioType.RIGHT -> "right"
            PriroVioType.REAR, PriroVioType.BACK -> "rear"
        }
        return DamageRequest(bookingId, imgUid, null, srvPictureType)
    }

    /** One picture of the accident report, stamped with [timeStamp] (the files are named after the booking). */
    fun buildDamageRequest(timeStamp: String, type: AccidentManager.PriroVioType, bookingId: String, uid: String = bookingId): DamageRequest? =
        buildDamageRequest(bookingId, type, uid)?.copy(createdAt = timeStamp)

    /** Posts the accident inspection, then uploads its pictures and shows the end of the flow. */
    fun postInspection(request: InspectionRequest) {
        (presenter as AccidentPresenter).coroutineScope.launch {
            // The coroutine runs in the presenter's scope, so it is cancelled with that scope, and
            // PostInspectionAction rethrows the cancellation.
            PostInspectionAction(this@AccidentDataProvider, request).execute()
        }
    }
}
