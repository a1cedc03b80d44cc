/*
 * Runs the last stage of identity verification. It refreshes the user's profile, decides whether
 * documents still have to be sent, builds them from the image ids held by IdentityManager, removes
 * duplicates and posts them together with a reCAPTCHA token. Progress is reported on two flows,
 * the identity manager's own and a local one, which combinedProgressState merges for the view. A
 * SharedPreferences flag keyed by the document contents stops the same set from being posted
 * twice, and it is removed when sending fails so that a retry can go through. All network work is
 * launched on the presenter's scope on the main dispatcher.
 */
package com.briraren.app.ui.presentation.screens.identificationloading

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.core.manager.RecaptchaManager
import com.briraren.app.core.manager.UploadProgressState
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.IdentityVerificationRequest
import com.briraren.app.core.model.server.IdDocument
import com.briraren.app.core.model.server.IdType
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.UserService
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.provider.BaseDataProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

import java.util.Locale

import org.koin.core.component.inject
import org.koin.core.qualifier.named

class IdentificationLoadingDataProvider : BaseDataProvider<IdentificationLoadingDef.IPresenter>(),
    IdentificationLoadingDef.IDataProvider {

    /**
     * Set to true only after a successful refreshProfile and never reset; postDocuments returns
     * early while it is false.
     */
    var profileLoaded = false

    /**
     * Each manager is resolved from its named Koin scope on first access, and getOrCreateScope
     * creates that scope if it does not exist yet.
     */
    private val identityManagerLazy = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<IdentityManager>()
    }

    private val restServiceLazy = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }

    val voucherManagerLazy = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>()
    }

    private val preferencesLazy = inject<VPreference>()

    val userManagerLazy = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }

    val bookingsLazy = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }

    private val recaptchaManagerLazy = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RecaptchaManager>()
    }

    /**
     * Local stage of the progress: 50 when refreshProfile starts posting, 100 when the upload is
     * done. showError keeps the value reached and only sets the error flag.
     */
    val uploadProgressFlow = MutableStateFlow(
        UploadProgressState(
            isInError = false,
            progress = 0f
        )
    )

    override fun onDetach() {
        // Undoes the registration made in attachPresenter, since execute later passes this provider
        // as the caller.
        recaptchaManagerLazy.value.closeRecaptcha(this)
    }

    override fun attachPresenter(presenter: BasePresenter<*, *>) {
        super<BaseDataProvider>.attachPresenter(presenter)
        // Registers this provider with the recaptcha manager, so execute in postDocuments can
        // later name it as caller.
        recaptchaManagerLazy.value.initRecaptcha(this)
    }

    /**
     * The JvmName is needed because the default getter would be named getIdentityManager and clash
     * on the JVM with the explicit function below.
     */
    @get:JvmName("identityManagerValue")
    val identityManager: IdentityManager get() = getIdentityManager()

    fun getIdentityManager(): IdentityManager {
        return identityManagerLazy.value
    }

    /**
     * Emits once both flows have a value and again whenever either changes; the error flag is set
     * if either side is in error. Example: manager at 100 without error and local at 50 in error
     * gives (100, 50, true).
     */
    fun combinedProgressState(): Flow<CombinedUploadProgressState> =
        combine(getIdentityManager().uploadProgress, uploadProgressFlow) { first, second ->
            CombinedUploadProgressState(
                first.progress,
                second.progress,
                first.isInError || second.isInError
            )
        }

    fun refreshProfile() {
        (presenter as IdentificationLoadingPresenter).scope.launch(Dispatchers.Main) {
            try {
                // The no-cache header makes the server fetch bypass any cached profile.
                val response = getUserService().getCurrentSuspended(
                    headers = hashMapOf("header_no_cache" to "true")
                )
                VLog.d(">>> refreshProfile - result ok")
                profileLoaded = true

                userManagerLazy.value.updateUser(response)

                userManagerLazy.value.user?.let { user ->
                    if (!user.isDocumentUploadRequired && (user.isVerified || user.isPendingVerification || user.requiredDocuments.isEmpty() || user.isOnHold)) {
                        uploadProgressFlow.value = UploadProgressState(
                            isInError = false,
                            progress = 100f
                        )
                        getIdentityManager().reset()
                        showUploadDone()
                    } else if (getIdentityManager().hasPendingSteps()) {
                        getIdentityManager().showNextStep()
                    } else if (getIdentityManager().pendingUploads.isEmpty()) {
                        uploadProgressFlow.value = UploadProgressState(
                            isInError = false,
                            progress = 50f
                        )
                        postDocuments()
                    }
                } ?: run {
                    // A null user after updateUser is treated as a failure, logged and shown like
                    // a network error.
                    val ex = Exception("Unable to refresh profile with a null user")
                    CrashlyticsUtil.logException(ex)
                    showError(ex)
                }
            } catch (ex: Exception) {
                VLog.d(">>> refreshProfile - error", ex)
                showError(ex)
            }
        }
    }

    /**
     * Runs in two stages. If verifyDocuments fails, the profile is not fetched. A failure in
     * either stage goes to sendFailed, which clears the sent flag and shows the error.
     */
    private fun sendDocumentRequest(request: IdentityVerificationRequest) {
        (presenter as IdentificationLoadingPresenter).scope.launch(Dispatchers.Main) {
            try {
                getUserService().verifyDocuments(request)
            } catch (ex: Exception) {
                sendFailed(request, ex)
                return@launch
            }

            try {
                val response = getUserService().getCurrentSuspended(
                    headers = emptyMap()
                )

                uploadProgressFlow.value = UploadProgressState(
                    isInError = false,
                    progress = 100f
                )
                VLog.d(">>> sendDocumentRequest - result ok")
                // Reaching this point means the documents were accepted, so the manager's capture
                // state is cleared before the user is updated and success is shown.
                getIdentityManager().reset()
                userManagerLazy.value.updateUser(response)
                (presenter as IdentificationLoadingPresenter).trackDocumentsSent()
                showUploadDone()
            } catch (ex: Exception) {
                sendFailed(request, ex)
            }
        }
    }

    /**
     * request.documents is the deduplicated list from postDocuments, so buildDocumentsKey yields
     * the same key that was stored there, and removing it allows that set to be posted again.
     */
    private fun sendFailed(request: IdentityVerificationRequest, ex: Exception) {
        CrashlyticsUtil.logException(Exception("Unable to send document verification request", ex))

        request.documents.let { documents ->
            buildDocumentsKey(documents).let { key ->
                preferencesLazy.value.sharedPreferences.run {
                    if (contains(key)) {
                        edit().remove(key).apply()
                    }
                }
            }
        }

        showError(ex)
    }

    // Tells the view that the upload is done, with the reason matching the user's situation
    private fun showUploadDone() {
        val loadingPresenter = presenter as IdentificationLoadingPresenter
        // On hold takes precedence. Otherwise Voucher is chosen when a booking matches the current
        // voucher code, and Signup is the fallback.
        val reason = if (loadingPresenter.onHold) {
            UploadDocumentReason.OnHold
        } else {
            // The provider is reached through the presenter and cast to this class.
            val provider = loadingPresenter.dataProvider as IdentificationLoadingDataProvider
            if (provider.bookingsLazy.value.findByVoucherCode(provider.voucherManagerLazy.value.voucherCode) != null) {
                UploadDocumentReason.Voucher
            } else {
                UploadDocumentReason.Signup
            }
        }
        (loadingPresenter.view as IdentificationLoadingViewProxy).showSuccess(reason)
    }

    /**
     * The service is looked up from the provider on every call rather than being kept.
     */
    private fun getUserService() = restServiceLazy.value.getService(
        UserService::class.java
    )

    private fun showError(exception: Exception) {
        // Only the error flag changes; the progress stays where it was, so the view can show how
        // far the upload got before failing.
        uploadProgressFlow.value = UploadProgressState(
            isInError = true,
            progress = uploadProgressFlow.value.progress
        )

        (presenter as IdentificationLoadingPresenter).showError(exception)
    }

    /**
     * Example: with the profile loaded and no pending uploads, a manager progress of 99.9 still
     * returns here without sending.
     */
    fun postDocuments() {
        // documents are sent only once the profile is loaded and every image is uploaded
        if (!profileLoaded ||
            getIdentityManager().pendingUploads.isNotEmpty() ||
            getIdentityManager().uploadProgress.value.progress != 100f
        ) return

        // The older document types come first: a selfie with credit card and an unspecified front
        // with an optional back. A type whose image id is missing is dropped by filterNotNull.
        getIdentityManager().let { manager ->
            var documents: List<IdDocument>? = listOf(
                manager.imageIds[IdentityManager.ImageType.SELFIE_WITH_CREDIT_CARD]?.let { selfie ->
                    IdDocument(
                        "SELFIE_WITH_CREDIT_CARD",
                        selfie,
                        null
                    )
                },
                manager.imageIds[IdentityManager.ImageType.UNSPECIFIED_FRONT]?.let { front ->
                    IdDocument(
                        "UNSPECIFIED",
                        front,
                        manager.imageIds[IdentityManager.ImageType.UNSPECIFIED_BACK]
                    )
                }
            ).filterNotNull()

            // With no older documents, documents are built from the face and identity captures
            // instead.
            if (documents.isNullOrEmpty()) {
                // generate selfies list
                var faces = listOf(
                    IdentityManager.ImageType.SELFIE
                ).mapNotNull { face ->
                    manager.imageIds[face]?.let {
                        // SELFIE is the only face type in the list, so position is always
                        // "center". Liveness detection counts as skipped when tracking is
                        // disabled.
                        IdDocument.Face(
                            image_id = it,
                            position = if (face == IdentityManager.ImageType.SELFIE) "center" else "",
                            liveness_detection_skipped = !manager.trackingEnabled
                        )
                    }
                }

                VLog.d(">>> postDocuments - No docs, use capture data - faces: $faces")

                if (faces.isNotEmpty()) {
                    // generate documents list
                    documents = manager.documentCaptures.mapNotNull { captureId ->
                        val type = captureId.idType.type
                        val country = captureId.country
                        // Taken from the first Licence capture step, or false if there is none;
                        // every capture gets the same value.
                        val grayscale = (manager.verificationSteps.find { it is IdentityManager.DocumentVerificationStep.DocumentCapture.Licence } as? IdentityManager.DocumentVerificationStep.DocumentCapture.Licence)?.grayscale ?: false
                        // International licences keep the country string as it is. Other countries
                        // are turned from a two-letter code into a three-letter one, e.g. "FR" to
                        // "FRA", and isO3Country throws MissingResourceException for a code it
                        // cannot map.
                        if (country == "INTERNATIONAL") {
                            manager.imageIds[IdentityManager.ImageType.INTERNATIONAL_DRIVING_LICENCE_FRONT]?.let { front ->
                                IdDocument(
                                    type.toString(),
                                    country,
                                    front,
                                    manager.imageIds[IdentityManager.ImageType.INTERNATIONAL_DRIVING_LICENCE_BACK],
                                    grayscale,
                                    faces
                                )
                            }
                        } else if (type == IdType.Type.DRIVING_LICENSE) {
                            // A capture whose front image id is missing yields null and is dropped
                            // by mapNotNull.
                            manager.imageIds[IdentityManager.ImageType.DRIVING_LICENCE_FRONT]?.let { front ->
                                IdDocument(
                                    type.toString(),
                                    Locale("", country).isO3Country,
                                    front,
                                    manager.imageIds[IdentityManager.ImageType.DRIVING_LICENCE_BACK],
                                    grayscale,
                                    faces
                                )
                            }
                        } else {
                            // Identity documents other than licences always send grayscale as
                            // false.
                            manager.imageIds[IdentityManager.ImageType.ID_FRONT]?.let { front ->
                                IdDocument(
                                    type.toString(),
                                    Locale("", country).isO3Country,
                                    front,
                                    manager.imageIds[IdentityManager.ImageType.ID_BACK],
                                    false,
                                    faces
                                )
                            }
                        }
                    }
                } else {
                    // Without a face image nothing is built, and nothing is sent or reported as an
                    // error below.
                    documents = null
                }
            } else {
                VLog.d(">>> postDocuments - Use old doc process")
            }

            documents?.let { list ->

                // remove all duplicate
                val finalList = arrayListOf<IdDocument>()
                // Two documents are duplicates when country, type and front image id match,
                // whatever their back image or faces; the first one is kept.
                list.forEach { document ->
                    if (finalList.none { it.country == document.country && it.type == document.type && it.front_image_id == document.front_image_id }) {
                        finalList.add(document)
                    }
                }

                // generate key
                buildDocumentsKey(finalList).let { key ->
                    preferencesLazy.value.sharedPreferences.run {
                        // if this request has already been sent, do not
                        // send it again
                        if (contains(key)) {
                            // The flag for this key is still stored, so this call does nothing.
                            VLog.d(">>> postDocuments - request has already been sent; do not send it again")
                        } else {
                            // The flag is written before reCAPTCHA runs, so a second call made
                            // while execute is still in progress finds the key and returns.
                            edit().putBoolean(key, true).apply()

                            // A token and key from reCAPTCHA go into the request. If reCAPTCHA is
                            // deactivated the request goes without them, and on error only the
                            // error is shown.
                            recaptchaManagerLazy.value.execute(
                                caller = this@IdentificationLoadingDataProvider,
                                onSuccess = { token, key ->

                                    IdentityVerificationRequest(
                                        documents = finalList,
                                        recaptcha_token = token,
                                        recaptcha_key = key
                                    ).let { request ->
                                        sendDocumentRequest(request)
                                    }
                                },
                                onError = {
                                    showError(it)
                                },
                                onDeactivated = {
                                    // Recaptcha is deactivated: we have to continue
                                    // without a token
                                    IdentityVerificationRequest(
                                        documents = finalList,
                                        recaptcha_token = null,
                                        recaptcha_key = null
                                    ).let { request ->
                                        sendDocumentRequest(request)
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Concatenates type, country, front and back image ids and faces of each document in order,
     * behind the prefix "documents". The same documents in another order give another key, and an
     * empty list gives just the prefix.
     */
    private fun buildDocumentsKey(input: List<IdDocument>): String {
        return StringBuilder().also { builder ->
            input.forEach { document ->
                builder.append(document.type)
                builder.append(document.country)
                builder.append(document.front_image_id)
                builder.append(document.back_image_id)
                builder.append(document.faces)
            }
        }.toString().let { "documents$it" }
    }
}
