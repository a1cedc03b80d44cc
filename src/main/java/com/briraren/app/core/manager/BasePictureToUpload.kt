package com.briraren.app.core.manager

import java.io.File

abstract class BasePictureToUpload {
    /** The server image id the file is uploaded under. */
    abstract val pictureId: String

    /** The local file to upload. */
    abstract val file: File

    /** The key of this upload among the pending Picasso targets. */
    abstract val filePath: String
}
