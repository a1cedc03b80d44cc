/*
 * Uploads a file as an OkHttp request body in 2048-byte chunks and posts upload percentages as
 * Event values through progressLiveData. writeTo counts its own calls and reports progress only
 * from the second call onward, so the first write of this body posts nothing.
 */
package com.briraren.app.core.net

import androidx.lifecycle.MutableLiveData
import com.briraren.app.core.events.Event
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class ProgressRequestBody(val mediaType: MediaType?, val file: File) : RequestBody() {

    private var writeCount = initialCount
    private val writeThreshold = 1

    companion object {
        const val initialCount = 0
    }

    val progressLiveData: MutableLiveData<Event<Float>> = MutableLiveData()

    override fun contentLength(): Long = file.length()

    override fun contentType(): MediaType? = mediaType

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        writeCount += 1
        val fileLength = file.length()
        val buffer = ByteArray(2048)
        val `in` = FileInputStream(file)
        var uploaded: Long = 0
        var lastProgress = 0f
        try {
            var read = `in`.read(buffer)
            while (read != -1) {
                uploaded += read.toLong()
                sink.write(buffer, 0, read)
                read = `in`.read(buffer)
                // Only report progress if threshold is exceeded
                if (writeCount > writeThreshold) {
                    // The percentage of bytes sent so far: for example, 4096 of 8192 bytes gives
                    // 50.0. A zero-length file never reaches this line because the first read
                    // returns -1.
                    val progress = (uploaded.toFloat() / fileLength.toFloat()) * 100.0f
                    // Posts only when progress has grown by more than one point since the last
                    // post, or when it reaches 100, which limits LiveData updates.
                    if ((progress - lastProgress > 1) || (progress == 100.0f)) {
                        progressLiveData.postValue(Event(progress))
                        lastProgress = progress
                    }
                }
            }
        } finally {
            `in`.close()
        }
    }
}
