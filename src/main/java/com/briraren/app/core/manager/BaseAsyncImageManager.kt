/*
 * Keeps a per-user queue of pictures waiting to be uploaded, stored in the "_pref_async_image"
 * SharedPreferences file, and uploads them one at a time. Each picture is a SavedPicture stored as
 * JSON under its sha1; older entries that only had separate path and pictureId keys are converted
 * the first time they load. The pending sha1 set is read at construction and rewritten by
 * savePendingSha1s, and reloadPendingPictures derives savedPictures and pendingCount from it.
 * sendNextPending reloads that state, decodes one file through Picasso, rewrites it as PNG, posts
 * it with its pictureId and, on success, records the returned URL and drops the picture from the
 * queue.
 */
package com.briraren.app.core.manager

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Environment
import androidx.collection.ArrayMap
import androidx.core.content.edit
import com.briraren.app.core.model.server.ImageUploadResponse
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.ImageService
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.JsonParser
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.VPreference
import com.briraren.app.core.util.hasCause
import com.briraren.app.core.util.isCancellation
import com.briraren.app.core.util.isNetworkError
import com.briraren.app.core.util.isNoRetry
import com.briraren.app.ui.util.PicassoLoader
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.Collections
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.closeQuietly

/**
 * Subclasses pass in the upload filter and unblock callback of sendNextPending and implement
 * sendUpload. The casts to SavedPicture and PictureToUpload throw for any other BaseSavedPicture
 * or BasePictureToUpload.
 */
abstract class BaseAsyncImageManager<S : BaseSavedPicture, U : BasePictureToUpload>(
  context: Context,
  private val preferences: VPreference,
  protected val jsonParser: JsonParser,
  private val restServiceProvider: RestServiceProvider,
  private val picassoLoader: PicassoLoader,
  private val userManager: UserManager,
) {
  /**
   * Held weakly, so deleteStaleUploadFiles does nothing once the context has been collected.
   */
  private val contextRef = WeakReference(context)

  /**
   * Read once, before init runs, under the key of the user logged in at construction. A missing
   * entry becomes an empty set.
   */
  private var pendingSha1s = getPreferences().getStringSet(
    pendingListKey(),
    null
  ).orEmpty()

  /**
   * Maps a pictureId to the URL the server returned for it. Filled by onUploadResponse and cleared
   * per id when the id is reassigned or removed.
   */
  val imageUrls = ArrayMap<String, String?>()
  /**
   * Keyed by file path and holding in-flight Picasso targets. Its size caps concurrent uploads at
   * five, and it keeps each target referenced until its load ends.
   */
  val pendingTargets: MutableMap<String, Target> = Collections.synchronizedMap(mutableMapOf<String, Target>())

  /**
   * Counts pending pictures that have a pictureId and an existing file. Zero makes sendNextPending
   * return Ignored.
   */
  var pendingCount = 0
    private set

  protected var savedPictures = emptyList<SavedPicture>()
    private set

  init {
    VLog.d("Loaded ${pendingSha1s.size} pending sha1s=$pendingSha1s")
    reloadPendingPictures()
  }

  /**
   * Without a logged-in user the suffix is empty, so the set is shared under the bare prefix.
   */
  private fun pendingListKey() = "_pref_list_sha_1_to_send${userManager.user?.id.orEmpty()}"

  /**
   * Tries the JSON entry first and falls back to the legacy keys. Returns null, and removes the
   * legacy keys, when no path is stored or the file is gone.
   */
  fun loadSavedPicture(sha1: String?): SavedPicture? {
    sha1 ?: return null

    val savedPicture = getPreferences().getString(savedPictureKey(sha1), null)
    if (savedPicture != null) {
      val loadedPicture: SavedPicture? = try {
        jsonParser.moshi.adapter(SavedPicture::class.java).fromJson(savedPicture)
      } catch (e: Exception) {
        VLog.d("Unable to parse savedPicture=$savedPicture", e)
        null
      }

      when {
        // A stored string that fails to parse is reported, and then the legacy keys are tried.
        savedPicture != null && loadedPicture == null -> {
          val e = Exception("Unable to parse savedPicture")
          CrashlyticsUtil.log(savedPicture)
          CrashlyticsUtil.recordException(e)
        }
        loadedPicture != null -> return loadedPicture
      }
    }

    // Legacy entries: no savedPicture was stored, only the pictureId and path
    val pictureId = getPreferences().getString("_pref_pictureId_for_$sha1", null)
    val filePath = getPreferences().getString(pathPrefKey(sha1), null)
    if (filePath == null) {
      removePreferenceEntries(sha1)
      return null
    }

    val theFile = File(filePath)
    if (!theFile.exists()) {
      removePreferenceEntries(sha1)
      return null
    }

    // The rebuilt legacy picture is written back as JSON, and savePicture then removes the legacy
    // keys, so the next load takes the JSON branch.
    return SavedPicture(
      sha1 = sha1,
      path = filePath,
      pictureId = pictureId,
      pictureContext = PictureContext.Legacy,
    ).also(::savePicture)
  }

  /**
   * Clears any cached URL for the new id so it is not served for the new upload. Does nothing when
   * no SavedPicture can be loaded for the sha1.
   */
  fun updatePictureId(sha1: String?, pictureId: String?) {
    sha1 ?: return
    pictureId ?: return
    imageUrls.remove(pictureId)
    val savedPicture = loadSavedPicture(sha1)
    val updatedSavedPicture = savedPicture?.let { it.copy(pictureId = pictureId) }

    if (updatedSavedPicture != null) {
      savePicture(updatedSavedPicture)
    }
  }

  protected fun deleteStaleUploadFiles() {
    // Clears every key in the "_pref_async_image" file, including all users' pending sets, before
    // deleting files.
    getPreferences().edit().clear().apply()
    val externalFilesDirs = contextRef.get()?.getExternalFilesDirs(Environment.DIRECTORY_PICTURES) ?: return
    // Only writable picture directories are scanned, and only files named "to_upload_" and last
    // modified more than T1H_MS (one hour) ago are deleted.
    externalFilesDirs
      .filterNotNull()
      .filter { it.canWrite() }
      .flatMap { it.listFiles()?.toList().orEmpty() }
      .filter { it.name.startsWith("to_upload_") }
      .filter { System.currentTimeMillis() - it.lastModified() > T1H_MS }
      .forEach {
        if (it.delete()) {
          VLog.d("Deleted upload file at ${it.absolutePath}")
        }
      }
  }

  protected fun removeUploadedPicture(file: File?, sha1: String) {
    if (file?.delete() == true) {
      VLog.d("Deleted upload file at ${file.absolutePath}")
    }

    val pendingPictures = pendingSha1s.toMutableSet().apply { remove(sha1) }
    // Removing the last pending sha1 stores an empty set, keeping other users' entries.
    savePendingSha1s(pendingPictures)

    // Removes only the JSON entry. The legacy keys are cleared by savePicture or
    // removePreferenceEntries.
    getPreferences().edit { remove(savedPictureKey(sha1)) }
  }

  /**
   * A blank path yields a null file, so only the preference entries are removed.
   */
  fun removePictureFiles(savedPicture: BaseSavedPicture) {
    savedPicture as SavedPicture

    removeUploadedPicture(savedPicture.path.takeUnless { it.isBlank() }?.let(::File), savedPicture.sha1)
  }

  /** The sha1s of the pictures waiting to be uploaded. */
  protected val pendingPictureSha1s: Set<String> get() = pendingSha1s

  /**
   * Loading may drop stale legacy entries as a side effect.
   */
  fun pendingSavedPictures(): List<SavedPicture> = pendingSha1s.mapNotNull(::loadSavedPicture)

  /**
   * Searches only savedPictures, the pending list from the last reload, so pictures not in it keep
   * their files.
   */
  fun removeByPictureId(pictureId: String) {
    imageUrls.remove(pictureId)
    savedPictures.find { it.pictureId == pictureId }?.let(::removePictureFiles)
  }

  fun removeSavedPicture(savedPicture: BaseSavedPicture) {
    VLog.d("Removing savedPicture=$savedPicture")
    savedPicture as SavedPicture

    // remove from preferences
    removePreferenceEntries(savedPicture.sha1)

    val pendingSha1s = pendingSha1s.toMutableSet()
    if (pendingSha1s.contains(savedPicture.sha1)) {
      val sha1 = savedPicture.sha1
      pendingSha1s.remove(sha1)
      savePendingSha1s(pendingSha1s)
    }
    // Uses the path even when it is blank; the delete result is ignored.
    File(savedPicture.path).delete()

    getPreferences().edit { remove(savedPictureKey(savedPicture.sha1)) }
  }

  private fun removePreferenceEntries(sha1: String) {
    getPreferences()
      .edit {
        remove("_pref_pictureId_for_$sha1")
        remove(pathPrefKey(sha1))
        // Editor changes are not visible until applied, so this read still returns the stored
        // path, which gives the reverse "_pref_sha1_for_" key to remove.
        val filePath = getPreferences().getString(pathPrefKey(sha1), null)

        if (filePath != null) {
          remove("_pref_sha1_for_$filePath")
        }
      }
  }

  /**
   * If serialization fails, nothing is written and the legacy keys stay in place.
   */
  private fun savePicture(savedPicture: SavedPicture) {
    val savedPictureStr = try {
      jsonParser.moshi.adapter(SavedPicture::class.java).toJson(savedPicture)
    } catch (e: Exception) {
      VLog.d("Unable to parse savedPicture=$savedPicture", e)
      null
    }

    when {
      savedPictureStr != null -> {
        val sha1 = savedPicture.sha1
        getPreferences().edit {
          putString(savedPictureKey(sha1), savedPictureStr)
        }
        removePreferenceEntries(sha1)
      }
      else -> CrashlyticsUtil.recordNonFatal("Unable to parse savedPicture=$savedPicture")
    }
  }

  fun getPreferences(): SharedPreferences {
    return preferences.getPreferences("_pref_async_image", false)
  }

  fun reloadPendingPictures() {
    VLog.v("Loading pending pictures from pendingSha1s=$pendingSha1s")
    // using mapNotNull instead of map because loadSavedPicture returns null
    // (and removes its entries) when the picture can't be found anymore
    val savedPictures = pendingSha1s.mapNotNull(::loadSavedPicture)
    val othersToSend = savedPictures
      .filter { it.pictureId != null && File(it.path).exists() }
    VLog.d("Loaded en cache & to send: $savedPictures")

    val pendingCount = othersToSend.size

    this.savedPictures = savedPictures
    this.pendingCount = pendingCount
  }

  protected suspend fun sendNextPending(
    shouldUpload: (S) -> Boolean,
    onUnblock: suspend () -> Unit
  ): ImageSendingStatus {
    // Reloads first so the checks below use the current persisted set.
    reloadPendingPictures()
    if (pendingCount <= 0 || pendingTargets.size >= 5 || !userManager.isLoggedIn()) {
      VLog.d("Skipping sendNextPending")
      return ImageSendingStatus.Ignored
    }

    // Missing files are dropped from preferences and from the pending set before choosing what to
    // send.
    val (existingPictures, missingPictures) = savedPictures.partition { File(it.path).exists() }
    @Suppress("UNCHECKED_CAST")
    val othersToSend = existingPictures.filter { shouldUpload(it as S) }
    VLog.d("othersToSend=$othersToSend previouslyMissing=$missingPictures")
    if (missingPictures.isNotEmpty()) {
      VLog.d("Removing missing uploads: $missingPictures")
      missingPictures.forEach(::removeSavedPicture)
      // Rewriting the set also reloads savedPictures and pendingCount.
      savePendingSha1s(existingPictures.map { it.sha1 }.toSet())

      // Once nothing is pending for this user, all preferences and old upload files are wiped.
      if (pendingSha1s.isEmpty()) {
        deleteStaleUploadFiles()
      }
    }

    // Takes the first candidate from find. If that one has no pictureId, the whole call returns
    // Ignored instead of trying the next candidate.
    val pictureToUpload = othersToSend
      .find { "${it.sha1}_${it.pictureContext::class.java.simpleName}" !in pendingTargets.keys }
      ?.run { PictureToUpload(sha1, pictureId ?: return@run null, File(path), pictureContext) }
      ?: return ImageSendingStatus.Ignored

    val imageSendingStatus: ImageSendingStatus = withContext(Dispatchers.IO) {
      VLog.d("Converting and sending $pictureToUpload")
      try {
        // Picasso targets are loaded and called back on the main thread. The coroutine resumes
        // with the decoded bitmap, or fails with PictureConversionException.
        val bitmap = withContext(Dispatchers.Main) {
          VLog.d("Loading file=$pictureToUpload into a target")
          suspendCancellableCoroutine<Bitmap> {
            val key = pictureToUpload.filePath
            val target = object : Target {
              override fun onPrepareLoad(placeHolderDrawable: android.graphics.drawable.Drawable?) {}

              override fun onBitmapLoaded(bitmap: Bitmap, loadedFrom: Picasso.LoadedFrom) {
                VLog.d("Received a bitmap for file=$pictureToUpload")
                it.resume(bitmap)
              }

              override fun onBitmapFailed(e: Exception, errorDrawable: android.graphics.drawable.Drawable?) {
                it.resumeWithException(PictureConversionException(e))
              }
            }
            picassoLoader.loadIntoTarget(target, pictureToUpload.file)
            pendingTargets[key] = target
          }
        }

        withContext(Dispatchers.IO) {
          VLog.d("Sending $pictureToUpload")
          var fileOutputStream: FileOutputStream? = null
          try {
            // Overwrites the source file with a lossless PNG of the decoded bitmap, and the upload
            // then reads that rewritten file.
            fileOutputStream = FileOutputStream(pictureToUpload.file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)

            val attachmentRequestBody = pictureToUpload.file
              .asRequestBody("multipart/form-data".toMediaTypeOrNull())

            var sendingStatus: ImageSendingStatus = ImageSendingStatus.SentWithSuccess
            try {
              val attachmentPart = MultipartBody.Part
                .createFormData("attachment", pictureToUpload.file.name, attachmentRequestBody)
              val pictureIdRequestBody = pictureToUpload.pictureId
                .toRequestBody("multipart/form-data".toMediaTypeOrNull())
              // Sends the file as the "attachment" form part and the pictureId as the second part.
              val response = restServiceProvider.getService(ImageService::class.java)
                .upload(attachmentPart, pictureIdRequestBody)
              onUploadResponse(pictureToUpload, response)
              VLog.d("Upload done for $pictureToUpload")
            } catch (error: Exception) {
              when {
                // Abandoned uploads are removed from the queue and their file is deleted. The
                // status stays SentWithSuccess, so onUnblock still runs.
                shouldAbandonUpload(error, pictureToUpload) -> {
                  removeUploadedPicture(pictureToUpload.file, pictureToUpload.sha1)
                }
                else -> {
                  onUploadResponse(pictureToUpload, null)
                  val isRecoverableIssue = isNetworkError(error) || isCancellation(error)

                  sendingStatus = when {
                    // Network errors and cancellations are retried later. Any other failure is
                    // reported as unrecoverable and keeps the picture queued.
                    isRecoverableIssue -> ImageSendingStatus.Rescheduled
                    else -> ImageSendingStatus.UnrecoverableIssue(error)
                  }
                }
              }
              CrashlyticsUtil.log("picture=$pictureToUpload")
              CrashlyticsUtil.log("imageSendingStatus=${sendingStatus::class.java.simpleName}")
              CrashlyticsUtil.recordException(Exception("exception when sending picture", error))
            }

            fileOutputStream.closeQuietly()
            sendingStatus
          } catch (e: Exception) {
            // TODO Maybe mark attachment as unrecoverable
            fileOutputStream?.closeQuietly()
            // Reached when the file can't be opened or compressed; the picture stays queued.
            ImageSendingStatus.UnrecoverableIssue(Exception("Unable to access or resize image", e))
          }
        }
          .also { VLog.d("Sent $pictureToUpload") }
      } catch (error: Exception) {
        VLog.d("Unable to compress $pictureToUpload", error)
        val isRecoverableIssue = isNetworkError(error) || isCancellation(error)
        when {
          isRecoverableIssue -> ImageSendingStatus.Rescheduled
          else -> {
            when {
              // Missing-file and decode failures hand the picture to the subclass's sendUpload
              // before being reported as unrecoverable.
              hasCause(FileNotFoundException::class.java, error) -> sendUpload(pictureToUpload)
              hasCause(PictureConversionException::class.java, error) -> sendUpload(pictureToUpload)
            }
            CrashlyticsUtil.log("pictureToUpload=$pictureToUpload")
            CrashlyticsUtil.recordException(Exception("Unable to send image", error))
            ImageSendingStatus.UnrecoverableIssue(error)
          }
        }
      }
        .also { pendingTargets.remove(pictureToUpload.filePath) }
    }

    when {
      // onUnblock runs only for statuses whose needsRetry() is false, including Ignored-free
      // outcomes such as success or an unrecoverable error.
      !imageSendingStatus.needsRetry() -> onUnblock()
    }

    return imageSendingStatus
  }

  /**
   * Stores the set under the current user's key, so a user change between calls writes to a
   * different key than the one read at construction.
   */
  protected fun savePendingSha1s(sha1s: Set<String>) {
    VLog.d("Saving sha1s=$sha1s")
    pendingSha1s = sha1s
    getPreferences().edit {
      putStringSet(pendingListKey(), pendingSha1s)
    }
    reloadPendingPictures()
  }

  abstract fun sendUpload(lastUpload: BasePictureToUpload)

  private fun onUploadResponse(upload: PictureToUpload, response: ImageUploadResponse?) {
    VLog.d("onResponse for upload=$upload response=$response")
    // A null status counts as success just like "ok". Any other status leaves the picture queued.
    if (response != null && (response.status == null || response.status == "ok")) {
      imageUrls[upload.pictureId] = response.url
      removeUploadedPicture(upload.file, upload.sha1)
    }
  }

  /**
   * Unrecoverable API errors abandon the picture at once. Other API errors increment a
   * per-pictureId counter unless isNoRetry is set. For example, failures leave the count at 1
   * through 5, so the next counted failure sees 5 and abandons. Non-API errors never abandon.
   */
  private fun shouldAbandonUpload(error: Exception, pictureToUpload: BasePictureToUpload): Boolean {
    return when {
      error is APIException -> {
        when {
          error.isUnrecoverable -> return true
          else -> {
            val key = "retry_picture_${(pictureToUpload as PictureToUpload).pictureId}"
            val count = preferences.sharedPreferences.getInt(key, 0)
            when {
              count == 5 -> true
              else -> {
                if (!error.isNoRetry) {
                  preferences.sharedPreferences
                    .edit().putInt(key, count + 1).apply()
                }
                return false
              }
            }
          }
        }
      }
      else -> false
    }
  }

  companion object {
    /**
     * One hour in milliseconds (60 × 60 × 1000), the minimum age before an upload file counts as
     * stale.
     */
    const val T1H_MS = 3600_000L

    fun pathPrefKey(sha1: String) = "_pref_path_for_$sha1"
    fun savedPictureKey(sha1: String) = "_pref_saved_picture_for_$sha1"
  }
}
