/*
 * Opens the camera so it writes a photo to a caller-supplied Uri, and returns whether capture
 * succeeded along with that Uri. createIntent must run before parseResult, since it stores the Uri
 * in imageUri, which parseResult reads.
 */
package com.briraren.app.ui.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

/**
 * Custom class that captures the output [Uri] and return it as the result.
 */
internal class TakePictureWithUriReturnContract : ActivityResultContract<Uri, Pair<Boolean, Uri?>>() {

    lateinit var imageUri: Uri

    override fun createIntent(context: Context, input: Uri): Intent {
        imageUri = input
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, input)
            // Lets the camera app read and write the target Uri.
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    override fun getSynchronousResult(context: Context, input: Uri): SynchronousResult<Pair<Boolean, Uri?>>? = null

    /**
     * The Uri is returned even when capture failed or was cancelled; the Boolean tells which.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = Pair(resultCode == Activity.RESULT_OK, imageUri)
}
