/*
 * Holds the state of a document verification flow: a history of steps, the captures made, the
 * local picture paths and the server ids of uploaded pictures. Screens push steps through
 * addVerificationStep and its aliases. They store pictures with saveImagePath or savePicture,
 * which starts a background upload and marks the current capture completed. The next step comes
 * from a capture's getNextStep, using the user's required or on-hold document names. When no step
 * has been pushed, it comes from firstMissingStep, which compares those names with the recorded
 * captures. Upload progress is published as a StateFlow computed from the pictures in flight and
 * the ids received, each under its own lock because uploads finish on an IO thread.
 */
package com.briraren.app.core.manager

import android.content.Context
import com.briraren.app.core.model.server.IdType
import com.briraren.app.core.model.server.IdTypeCountry
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.util.VPreference
import com.briraren.app.VirtuoApplication
import com.briraren.app.core.net.request.ImageService
import com.briraren.app.core.util.AppScope
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.goToStartOfDocumentUploadFlow
import com.briraren.app.ui.activity.ContainerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.Locale

/**
 * Decides whether a capture step still needs its picture. Null and completed steps never do, and a
 * licence front always does. A licence whose type has no back side does not. Every other case
 * follows the type's backSide flag, so an incomplete Identity of a two-sided type returns true on
 * either side.
 */
fun IdentityManager.DocumentVerificationStep.DocumentCapture?.needsCapture(): Boolean {
    if (this == null) return false
    if (isCompleted) return false
    if (this is IdentityManager.DocumentVerificationStep.DocumentCapture.Licence) {
        if (isFrontSide) return true
        if (isSingleSidedType && !isBackRequired) return false
    }
    return idType.acquisitionConfig.backSide
}

/**
 * Keeps the identity documents that the user sends during the document verification flow: the
 * steps of the flow, the pictures taken for each document and the selfies.
 */
class IdentityManager(
    private val context: Context,
    val preferences: VPreference,
    private val analyticsManager: AnalyticsManager,
    val restServiceProvider: RestServiceProvider,
    private val userManager: UserManager,
) {
    /** The pictures sent for the verification, one per side of each document. */
    enum class ImageType {
        SELFIE, SELFIE_WITH_CREDIT_CARD, ID_FRONT, ID_BACK, DRIVING_LICENCE_FRONT, DRIVING_LICENCE_BACK,
        INTERNATIONAL_DRIVING_LICENCE_FRONT, INTERNATIONAL_DRIVING_LICENCE_BACK, UNSPECIFIED_FRONT, UNSPECIFIED_BACK
    }

    companion object {
        /** Any one of the identity documents meets the identity requirement. */
        fun isIdentityDocument(name: String) = name == "ID_CARD" || name == "PASSPORT" || name == "RESIDENCE_PERMIT" || name == "UNSPECIFIED"
    }

    /**
     * Data-class steps compare by their constructor values and object steps by identity.
     * updateDocumentVerificationStep and getNextStep rely on this when they compare steps.
     */
    sealed class DocumentVerificationStep {
        data class TypeAndCountryLicense(
            var idType: IdType? = null,
            var countryCode: String? = null,
            var isInternationalProcess: Boolean = false,
        ) : DocumentVerificationStep()

        data class TypeAndCountryIdentity(
            var idType: IdType? = null,
            var countryCode: String? = null,
            var isOnHoldProcess: Boolean = false,
        ) : DocumentVerificationStep() {
            /**
             * Declared in the body, so equals, hashCode and copy leave it out. A confirmed and an
             * unconfirmed step with the same type and country compare equal.
             */
            var confirmed: Boolean = false
            val country: String? get() = countryCode
        }

        /**
         * Steps that take pictures. The front and back of one document are two instances of the
         * same subtype that differ only in isBack; getNextStep makes the back with copy.
         */
        sealed class DocumentCapture : DocumentVerificationStep() {
            abstract val idType: IdType
            abstract val countryCode: String
            abstract val isBack: Boolean
            /**
             * Lies outside the subclasses' constructors, so equality ignores it and a copy starts
             * at false. savePicture sets it on the current step once a picture is stored.
             */
            var isCompleted: Boolean = false
            val isFrontSide: Boolean get() = !isBack
            val isBackRequired: Boolean get() = idType.acquisitionConfig.backSide
            val isSingleSidedType: Boolean get() = !idType.acquisitionConfig.backSide
            /** The side just captured is the back one. */
            val isBackCaptured: Boolean get() = isBack
            val country: String get() = countryCode

            /** The kind of picture that this capture gives. */
            val imageType: ImageType
                get() = when (this) {
                    is Identity -> when {
                        // UNSPECIFIED identity types get their own image types; every other
                        // identity type maps to ID_FRONT or ID_BACK.
                        idType.idType == "UNSPECIFIED" -> if (isBack) ImageType.UNSPECIFIED_BACK else ImageType.UNSPECIFIED_FRONT
                        else -> if (isBack) ImageType.ID_BACK else ImageType.ID_FRONT
                    }
                    is Licence -> when {
                        // A Licence taken in the international step maps to the international
                        // image types, although it is the same class as the national licence.
                        isInternationalLicencePicture ->
                            if (isBack) ImageType.INTERNATIONAL_DRIVING_LICENCE_BACK else ImageType.INTERNATIONAL_DRIVING_LICENCE_FRONT
                        else -> if (isBack) ImageType.DRIVING_LICENCE_BACK else ImageType.DRIVING_LICENCE_FRONT
                    }
                    CaptureSelfieWithCreditCard -> ImageType.SELFIE_WITH_CREDIT_CARD
                }

            /**
             * The step after this capture: the back side when the document has one, the
             * international licence after the national one when asked for, the identity document
             * after a licence that does not stand for it, then the selfies still owed, then End.
             */
            fun getNextStep(requiredDocuments: List<String>, actionableOnHoldDocuments: List<String>): DocumentVerificationStep? {
                // A front of a two-sided document becomes the same capture turned to its back,
                // keeping type, country and flags. For example, a Licence front whose type has
                // backSide true returns a Licence back. The selfie-with-card capture never turns.
                if (!isBack && isBackRequired) {
                    when (this) {
                        is Identity -> return copy(isBack = true)
                        is Licence -> return copy(isBack = true)
                        CaptureSelfieWithCreditCard -> Unit
                    }
                }
                // Once the national licence is done, an international process asks next for the
                // international licence front. Its isInternationalLicencePicture flag keeps this
                // branch from firing again for it.
                if (this is Licence && isInternationalProcess && !isInternationalLicencePicture) {
                    return copy(idType = IdType.InternationalLicense, countryCode = "INTERNATIONAL", isBack = false, isInternationalLicencePicture = true)
                }
                // Documents the user must act on while on hold take priority; the required list is
                // used only when there are none.
                val documents = actionableOnHoldDocuments.ifEmpty { requiredDocuments }
                return when {
                    // Only a licence leads to the identity choice, and only when identity is not
                    // skipped and the list names an identity document. Example: with required
                    // [DRIVING_LICENSE, ID_CARD, SELFIE] and no on-hold list, a finished licence
                    // gives TypeAndCountryIdentity(isOnHoldProcess = false) and a finished
                    // Identity gives Selfie.
                    this is Licence && !skipIdentityVerification &&
                        documents.any(::isIdentityDocument) ->
                        TypeAndCountryIdentity(isOnHoldProcess = actionableOnHoldDocuments.isNotEmpty())
                    // The identity check keeps the selfie-with-card capture from leading back to
                    // its own step; after it comes the plain selfie if listed, then End.
                    this !== CaptureSelfieWithCreditCard && "SELFIE_WITH_CREDIT_CARD" in documents -> SelfieWithCreditCard
                    "SELFIE" in documents -> Selfie
                    else -> End
                }
            }

            data class Identity(
                override val idType: IdType,
                override val countryCode: String,
                override val isBack: Boolean = false,
                val isOnHoldProcess: Boolean = false,
            ) : DocumentCapture() {
                /** The identity is asked for while the account is on hold. */
                val isRequired: Boolean get() = isOnHoldProcess
            }

            /**
             * Used for both the national licence and, with isInternationalLicencePicture set, the
             * international one. skipIdentityVerification lets the licence stand for the identity
             * in getNextStep and firstMissingStep.
             */
            data class Licence(
                override val idType: IdType,
                override val countryCode: String,
                override val isBack: Boolean = false,
                val isFrenchTemplate: Boolean = false,
                val isInternationalProcess: Boolean = false,
                val isInternationalLicencePicture: Boolean = false,
                val skipIdentityVerification: Boolean = false,
            ) : DocumentCapture() {
                /**
                 * These getters and the documented ones below return the constructor flags
                 * unchanged under other names.
                 */
                val isInternational: Boolean get() = isInternationalProcess
                val international: Boolean get() = isInternationalLicencePicture
                /** The user may add an international licence, and this capture is of it. */
                val allowsInternationalLicence: Boolean get() = isInternationalProcess
                /** A paper licence, captured on the French template, is sent as a grayscale picture. */
                val grayscale: Boolean get() = isFrenchTemplate
                val isInternationalCaptured: Boolean get() = isInternationalLicencePicture
            }

            /**
             * A single instance, so getNextStep can compare it by identity, and its isCompleted
             * flag is shared by every reference to it.
             */
            object CaptureSelfieWithCreditCard : DocumentCapture() {
                override val idType: IdType get() = IdType.SelfieWithCreditCard
                override val countryCode: String get() = ""
                override val isBack: Boolean get() = false
            }
        }

        object Selfie : DocumentVerificationStep()
        object SelfieWithCreditCard : DocumentVerificationStep()
        object End : DocumentVerificationStep()
    }

    /** The steps already gone through, the last one being the current step. */
    val stepHistory = ArrayList<DocumentVerificationStep>()
    /** Each document captured, with the path of its pictures. */
    val capturedDocuments = ArrayList<DocumentVerificationStep.DocumentCapture>()
    /**
     * Read-only views of the same lists, not copies, so they change as the flow goes on; getSteps
     * returns a copy instead.
     */
    val documentCaptures: List<DocumentVerificationStep.DocumentCapture> get() = capturedDocuments
    val verificationSteps: List<DocumentVerificationStep> get() = stepHistory

    /** The server's id of each picture sent, and the pictures still being sent. */
    val imageIds = LinkedHashMap<ImageType, String>()
    /**
     * Image types whose upload has not finished. It has its own lock because upload coroutines
     * remove entries from an IO thread.
     */
    private val uploading = LinkedHashSet<ImageType>()
    val pendingUploads: List<ImageType> get() = synchronized(uploading) { uploading.toList() }
    private val uploadState = MutableStateFlow(UploadProgressState(isInError = false, progress = 100f))
    val uploadProgress: StateFlow<UploadProgressState> = uploadState
    /**
     * Local paths by image type; a retake of the same side appends another path rather than
     * replacing the first.
     */
    val documents = LinkedHashMap<ImageType, MutableList<String>>()
    val selfies = ArrayList<String>()
    var idTypeCountries: List<IdTypeCountry> = emptyList()
        private set
    var identity: DocumentVerificationStep.DocumentCapture.Identity? = null
    /**
     * Read once from shared preferences when the manager is built; assigning it changes only this
     * instance.
     */
    var manualSelfie: Boolean = preferences.sharedPreferences.getBoolean("pref_manual_selfie", false)
    var documentTypeToCapture: Any? = null
    var isDocumentVerified: Boolean = false
    private var identityConfirmed = false
    private var captureInProgress = false
    private var uploadInProgress = false

    /**
     * Country names in the device's default language, keyed by code; for a code listed twice, the
     * last entry wins.
     */
    val countryNames: Map<String, String>
        get() = idTypeCountries.associate { it.countryCode to Locale("", it.countryCode).getDisplayCountry() }

    /**
     * The JvmName keeps this getter from clashing on the JVM with the getCurrentStep function
     * below, which has the same signature.
     */
    val currentStep: DocumentVerificationStep?
        @JvmName("currentStepValue") get() = stepHistory.lastOrNull()

    fun getCurrentStep(): DocumentVerificationStep? = currentStep
    fun getSteps(): List<DocumentVerificationStep> = stepHistory.toList()
    fun currentDocumentVerificationStep(): DocumentVerificationStep = documentVerificationStep

    val documentSteps: List<DocumentVerificationStep>
        get() = stepHistory.filter { it is DocumentVerificationStep.DocumentCapture }

    /**
     * The step the flow is at: the current one while a flow runs, else the first document that
     * the user still has to send (on-hold documents first, then the required ones).
     */
    val documentVerificationStep: DocumentVerificationStep
        get() = currentStep ?: firstMissingStep()

    /**
     * Works only from the user's document names, and with no user the flow is over. A name counts
     * as done when some capture's idType type has that name. Every identity name counts as done
     * once one identity document, or a licence that skips identity, is captured. The order is
     * licence, identity, selfie with card, then selfie if none is stored.
     */
    private fun firstMissingStep(): DocumentVerificationStep {
        val user = userManager.user ?: return DocumentVerificationStep.End
        val docs = if (user.isOnHoldWithDocuments) user.actionableOnHoldDocuments else user.requiredDocuments
        val captured = capturedDocuments.map { it.idType.type.name }.toSet()
        val identityMet = captured.any(::isIdentityDocument) || capturedDocuments.any { it is DocumentVerificationStep.DocumentCapture.Licence && it.skipIdentityVerification }
        // Example: required [DRIVING_LICENSE, PASSPORT, SELFIE], with only a licence captured and
        // no identity skip, leaves [PASSPORT, SELFIE], so the identity choice comes next.
        val missing = docs.filterNot { it in captured || isIdentityDocument(it) && identityMet }
        return when {
            "DRIVING_LICENSE" in missing -> DocumentVerificationStep.TypeAndCountryLicense()
            missing.any(::isIdentityDocument) ->
                DocumentVerificationStep.TypeAndCountryIdentity(isOnHoldProcess = user.isOnHoldWithDocuments)
            "SELFIE_WITH_CREDIT_CARD" in missing -> DocumentVerificationStep.SelfieWithCreditCard
            "SELFIE" in missing && selfies.isEmpty() -> DocumentVerificationStep.Selfie
            else -> DocumentVerificationStep.End
        }
    }

    /**
     * Skips a step equal to the current one, so repeated calls from one screen add one history
     * entry and one analytics event.
     */
    fun updateDocumentVerificationStep(step: DocumentVerificationStep) {
        if (currentStep != step) addVerificationStep(step)
    }

    /**
     * Pushes without checking for duplicates and reports the step's class name to analytics;
     * goToStep and saveDocumentCapture make this same call.
     */
    fun addVerificationStep(step: DocumentVerificationStep) {
        stepHistory.add(step)
        analyticsManager.trackEvent(AnalyticsEvent("document_verification_step", firebaseExtra = android.os.Bundle().apply {
            putString("step", step.javaClass.simpleName)
        }))
    }

    fun goToStep(step: DocumentVerificationStep) = addVerificationStep(step)

    fun saveDocumentCapture(documentCapture: DocumentVerificationStep.DocumentCapture) {
        addVerificationStep(documentCapture)
    }

    val isBackSide: Boolean
        get() = (currentStep as? DocumentVerificationStep.DocumentCapture)?.isBack == true
    val isCapturingBackSide: Boolean get() = isBackSide

    fun setIdentityTypes(types: List<IdTypeCountry>) { idTypeCountries = types }

    /**
     * Matches the country code without regard to case and takes the first match; a null or unknown
     * code gives an empty list.
     */
    fun idTypesFor(countryCode: String?): List<IdType> =
        idTypeCountries.firstOrNull { it.countryCode.equals(countryCode, ignoreCase = true) }?.idTypes ?: emptyList()

    fun getIdTypes(countryCode: String?): List<IdType> = idTypesFor(countryCode)

    /**
     * Stores the path and starts its upload before it marks the current step done, and it marks
     * the step only when that step is a capture.
     */
    fun savePicture(imageType: ImageType, path: String) {
        documents.getOrPut(imageType) { ArrayList() }.add(path)
        upload(imageType, path)
        (currentStep as? DocumentVerificationStep.DocumentCapture)?.let { capture ->
            capture.isCompleted = true
            // Compared by identity, not equality, so one capture object is recorded once even when
            // several pictures are saved for it.
            if (capturedDocuments.none { it === capture }) capturedDocuments.add(capture)
        }
    }

    /**
     * Selfies go to their own list and leave the current step untouched; every other type, the
     * selfie with card included, goes through savePicture.
     */
    fun saveImagePath(imageType: ImageType, path: String) {
        if (imageType == ImageType.SELFIE) {
            selfies.add(path)
            upload(imageType, path)
        } else savePicture(imageType, path)
    }

    /** Sends the picture to the server, which answers the id the verification request names. */
    private fun upload(imageType: ImageType, path: String) {
        // Marked pending before the coroutine starts, so the progress state counts it at once. The
        // set holds each type once, so a retake sent while the first upload runs is one entry,
        // removed by whichever upload ends first.
        synchronized(uploading) { uploading.add(imageType) }
        // Raised for hasDocumentsPending. The coroutine does not lower it; only
        // setUploadInProgress and resetVerification, which clear also calls, do.
        uploadInProgress = true
        updateUploadState(isInError = false)
        AppScope.launch(Dispatchers.IO) {
            val failed = try {
                val file = File(path)
                val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/jpeg".toMediaTypeOrNull()))
                val response = restServiceProvider.getService(ImageService::class.java)
                    .uploadForIdentification(part, imageType.name.toRequestBody("text/plain".toMediaTypeOrNull()))
                // When an id comes back, let stores it and returns Unit, so the test is false. A
                // null response or id skips let and gives null, which counts as a failure. A
                // retake's id replaces the earlier one for its type.
                response?.id?.let { synchronized(imageIds) { imageIds[imageType] = it } } == null
            } catch (e: Exception) {
                VLog.e(e, "Unable to upload the $imageType picture")
                true
            }
            // Removed after success and failure alike, so no type stays pending.
            synchronized(uploading) { uploading.remove(imageType) }
            updateUploadState(isInError = failed)
        }
    }

    /** Progress is the share of the pictures taken that the server has, 100 when none is on its way. */
    private fun updateUploadState(isInError: Boolean) {
        val pending = pendingUploads.size
        val sent = synchronized(imageIds) { imageIds.size }
        // Example: 3 ids received and 1 upload pending give 100 * 3 / 4 = 75.
        val progress = if (pending == 0) 100f else 100f * sent / (sent + pending)
        // An earlier error stays while other uploads are pending and clears when the last one ends
        // without error. Example: A fails while B is pending, so the state shows an error. B then
        // succeeds with nothing pending, and isInError becomes false.
        uploadState.value = UploadProgressState(isInError = isInError || uploadState.value.isInError && pending > 0, progress = progress)
    }

    /** Face tracking runs on the selfie unless the user takes it by hand. */
    val trackingEnabled: Boolean get() = !manualSelfie

    /** A document the user still has to capture. */
    fun hasPendingSteps(): Boolean = firstMissingStep() != DocumentVerificationStep.End

    /** Opens the screen of the next document to capture. */
    fun showNextStep() {
        // Takes the activity on screen as the application records it; anything that is not a
        // ContainerActivity is passed on as null.
        val activity = (context.applicationContext as? VirtuoApplication)?.activitiesWatcher?.currentActivity
        NavigationUtil.goToStartOfDocumentUploadFlow(activity as? ContainerActivity)
    }

    /** Forgets the documents once the server has them. */
    fun reset() {
        // Beyond clear, it empties the pending set and puts progress back to 100 with no error;
        // the country list is kept.
        clear()
        synchronized(uploading) { uploading.clear() }
        uploadState.value = UploadProgressState(isInError = false, progress = 100f)
    }

    /**
     * Also sets the flag on the current step when that step is the identity type choice; equality
     * ignores this flag.
     */
    fun setIdentityConfirmed(confirmed: Boolean) {
        identityConfirmed = confirmed
        (currentStep as? DocumentVerificationStep.TypeAndCountryIdentity)?.confirmed = confirmed
    }

    fun setCaptureInProgress(inProgress: Boolean) { captureInProgress = inProgress }
    fun setUploadInProgress(inProgress: Boolean) { uploadInProgress = inProgress }

    /** True while pictures were taken that the server has not yet received. */
    fun hasDocumentsPending(): Boolean = uploadInProgress || captureInProgress

    fun isIdentificationStarted(): Boolean = stepHistory.isNotEmpty() || documents.isNotEmpty() || selfies.isNotEmpty()

    /**
     * Drops only the flow's steps, its captures and the two progress flags; pictures, ids and
     * selfies stay.
     */
    fun resetVerification() {
        stepHistory.clear()
        capturedDocuments.clear()
        captureInProgress = false
        uploadInProgress = false
    }

    fun giveUp(deletePictures: Boolean) {
        // Deletes each stored file, whether or not the delete works, before clear forgets the
        // paths.
        if (deletePictures) (documents.values.flatten() + selfies).forEach { File(it).delete() }
        clear()
    }

    /**
     * Forgets the flow and the pictures but keeps the country list, the pending set, the progress
     * state and manualSelfie.
     */
    fun clear() {
        resetVerification()
        documents.clear()
        synchronized(imageIds) { imageIds.clear() }
        selfies.clear()
        identity = null
        identityConfirmed = false
        documentTypeToCapture = null
        isDocumentVerified = false
    }

    fun clearIdentity() {
        clear()
        idTypeCountries = emptyList()
    }
}
