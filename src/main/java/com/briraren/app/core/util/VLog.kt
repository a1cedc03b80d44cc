/*
 * Writes messages to the Android log, tagged with the source file, method and line of the code
 * that called the logger. Every public companion overload passes to the private log(level,
 * throwable, format, args). That method packs the arguments into a LogContent and calls the
 * instance log(). The instance log() formats the message, finds the caller frame, appends the
 * throwable text, and prints the result in pieces of at most 3800 characters.
 */
package com.briraren.app.core.util

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException
import java.util.IllegalFormatException
import java.util.Locale

/**
 * Instances are created only by the companion's private log, one for each log call.
 */
class VLog private constructor(
        private val priority: Int,
        private val content: LogContent) {



    private data class LogContent(
            val message: String?,
            val args: List<Any?>?,
            val throwable: Throwable?,
            val withStackTrace: Boolean) {
        /**
         * Null arguments are dropped before formatting, and withStackTrace is always false on this
         * path.
         */
        constructor(format: String?, throwable: Throwable?, vararg argArray: Any?)
                : this(format, argArray.filterNotNull(), throwable, false)
    }

    companion object {

        /**
         * The companion's class name. Stack frames with this class name belong to the logger and
         * are skipped when the caller is found.
         */
        val logClassName: String = Companion::class.java.name

        /**
         * The class that encloses the companion, so that frames of VLog itself are skipped too. It
         * falls back to an empty string.
         */
        private val outerClassName = Companion::class.java.declaringClass?.name ?: ""

        fun error(msgFormat: String?, vararg args: Any?) = log(Log.ERROR, null, msgFormat, *args)

        fun logError(message: String?) = error(message)

        fun d(message: String?) = log(Log.DEBUG, null, message)
        fun debug(message: String?) = d(message)
        /** Logs that the calling method was reached (the tag and prefix name it). */
        fun d() = log(Log.DEBUG, null, "")
        /**
         * The lambda is called at once, so building the message is not deferred or skipped.
         */
        fun d(message: () -> String) = d(message())
        fun v(message: String?) = log(Log.VERBOSE, null, message)
        fun w(message: String?) = log(Log.WARN, null, message)
        fun e(message: String?) = log(Log.ERROR, null, message)
        /**
         * The tag argument becomes the message text, not the Android log tag.
         */
        fun e(tag: String?, throwable: Throwable?) = log(Log.ERROR, throwable, tag)
        fun d(message: String?, throwable: Throwable?) = log(Log.DEBUG, throwable, message)
        /**
         * Joins the two values as "tag: message" and logs that at debug level.
         */
        fun d(tag: String?, message: String?) = log(Log.DEBUG, null, "$tag: $message")
        fun e(throwable: Throwable?, message: String? = null) = log(Log.ERROR, throwable, message)
        fun errorWithThrowable(throwable: Throwable?, message: String? = null) = log(Log.ERROR, throwable, message)
        fun errorWithArgs(msgFormat: String?, vararg args: Any?) = log(Log.ERROR, null, msgFormat, *args)
        fun fail(throwable: Throwable?) = log(Log.ERROR, throwable, null)
        fun log(message: String?) = log(Log.DEBUG, null, message)
        fun log(throwable: Throwable?, message: String?, level: Int) = log(level, throwable, message)
        fun log(message: String?, level: Int, throwable: Throwable?) = log(level, throwable, message)

        fun error(throwable: Throwable, msgFormat: String? = null, vararg args: Any?)
                : Unit = log(Log.ERROR, throwable, msgFormat, *args)

        private fun log(
            level: Int,
            throwable: Throwable?,
            msgFormat: String?,
            vararg args: Any?
        ) {
            val content = LogContent(msgFormat, throwable, *args)
            val vLog = VLog(level, content)

            vLog.log()
        }
    }

    private fun log() {
        var tag = ""
        var prefix = ""
        val msg: String
        var lastMethod: StackTraceElement? = null

        val message = content.message
        // Formatting is tried only when there is a message and at least one argument. A null
        // message becomes an empty string.
        msg = if (message == null || content.args.isNullOrEmpty()) {
            message.orEmpty()
        } else {
            var formatted: String = message
            try {
                // Locale.US keeps number formatting the same whatever the device locale is.
                formatted = String.format(Locale.US, message, *content.args.toTypedArray())
            } catch (e: IllegalFormatException) {
                // keep the unformatted message
            }
            // If formatting left the text unchanged (no placeholders, or the format threw), the
            // arguments are appended. For example, "Loaded" with argument 3 becomes "Loaded
            // arg#0='3'".
            if (formatted != message) {
                formatted
            } else {
                val sb = StringBuilder(message)
                for (i in content.args.indices) {
                    sb.append(" arg#$i='${content.args[i]}'")
                }
                sb.toString()
            }
        }

        // First stack frame outside of the logger
        for (el in Throwable().stackTrace) {
            // The first frame from neither logger class is taken as the caller. Its file name
            // becomes the tag.
            if (el.className != logClassName && el.className != outerClassName) {
                lastMethod = el
                break
            }
        }

        if (lastMethod != null) {
            tag = lastMethod.fileName ?: "NO_TAG"
            // Produces a prefix such as "onCreate (#42):", using the caller's method name and line
            // number.
            prefix = String.format("%s (#%s):", lastMethod.methodName, lastMethod.lineNumber)
        } else {
            tag = "NO_TAG"
        }

        // Without a throwable, the output is the prefix, a space, and the message.
        val finalMsg = if (content.throwable == null) {
            "$prefix $msg"
        } else {
            val sb = StringBuilder().append(prefix).append(' ').append(msg).append(": ")

            // Walks the cause chain. If an UnknownHostException is found, only its message is
            // appended. Otherwise the full stack trace of the logged throwable is appended.
            var throwable: Throwable? = content.throwable
            var errorMsg: String? = null
            while (true) {
                if (throwable == null) {
                    val sw = StringWriter()
                    content.throwable?.printStackTrace(PrintWriter(sw))
                    errorMsg = sw.toString()
                    break
                } else if (throwable is UnknownHostException) {
                    errorMsg = throwable.message
                    break
                } else {
                    throwable = throwable.cause
                }
            }
            sb.append(errorMsg).toString()
        }

        val totalLength = finalMsg.length
        // Splits long output into pieces of 3800 characters. For example, 8000 characters gives 3
        // pieces: 0 to 3800, 3800 to 7600, and 7600 to 8000.
        if (totalLength > 3800) { // Split long message into chunks
            val chunkCount = totalLength / 3800 + 1
            for (i in 0 until chunkCount) {
                val max = if (totalLength < (i + 1) * 3800) totalLength else (i + 1) * 3800
                Log.println(priority, tag, finalMsg.substring(i * 3800, max))
            }
        } else {
            Log.println(priority, tag, finalMsg)
        }


        if (content.withStackTrace) {
            var depth = 0

            val msgBuilder = StringBuilder()
            for (el in Throwable().stackTrace) {

                if (el.className != logClassName && el.className != outerClassName) {
                    msgBuilder.setLength(0)

                    if (depth > 0) {
                        for (i in 0 until depth) {
                            msgBuilder.append("  ")
                        }
                        msgBuilder.append("⌊ ")
                    }

                    msgBuilder.append(el.className)
                            .append(".")
                            .append(el.methodName)
                            .append("(#")
                            .append(el.lineNumber)
                            .append(")")
                    Log.println(priority, tag, msgBuilder.toString())

                    ++depth
                    if (depth > 4) {
                        return
                    }

                }

            }

        }

    }
}

/**
 * Top-level shortcuts. vLogE passes the throwable first, so the message is not used as a tag.
 */
fun vLogD(message: String?) = VLog.d(message)
fun vLogW(message: String?) = VLog.w(message)
fun vLogE(message: String?, throwable: Throwable? = null) = VLog.e(throwable, message)

/** The class name of the receiver, used as a log tag. */
val Any.logClassName: String get() = javaClass.simpleName
