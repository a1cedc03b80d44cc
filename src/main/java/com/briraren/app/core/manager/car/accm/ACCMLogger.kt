/*
 * Adapts the library's Logger interface to the app's logging. Each overload builds a line "ACCM:
 * [tag] message" and writes it as a CrashlyticsUtil.log breadcrumb. Only the e and wtf overloads
 * also send the same line to VLog.error, so severity alone decides whether a message reaches one
 * sink or both. The class holds no state, so calls can come in any order.
 */
package com.briraren.app.core.manager.car.accm

import com.solraria.kaas.logging.Logger
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VLog

class ACCMLogger : Logger {
    override fun v(tag: String, message: String, vararg args: Any?) {
        // The message is a java.util.Formatter pattern filled from args in the default locale. For
        // example, tag "Link", message "retry %d of %d" and args 2, 5 give "ACCM: [Link] retry 2
        // of 5". A specifier with no matching argument throws from String.format before anything
        // is logged.
        val msg = String.format(message, *args)
        CrashlyticsUtil.log("ACCM: [$tag] $msg")
    }

    override fun d(tag: String, message: String, vararg args: Any?) {
        val msg = String.format(message, *args)
        CrashlyticsUtil.log("ACCM: [$tag] $msg")
    }

    override fun i(tag: String, message: String, vararg args: Any?) {
        val msg = String.format(message, *args)
        CrashlyticsUtil.log("ACCM: [$tag] $msg")
    }

    override fun w(tag: String, message: String, vararg args: Any?) {
        val msg = String.format(message, *args)
        CrashlyticsUtil.log("ACCM: [$tag] $msg")
    }

    override fun e(tag: String, message: String, vararg args: Any?) {
        val msg = String.format(message, *args)
        // Error severity goes to VLog.error before the Crashlytics breadcrumb is written. The v,
        // d, i and w overloads write only the breadcrumb.
        VLog.error("ACCM: [" + tag + "] " + msg)
        CrashlyticsUtil.log("ACCM: [$tag] $msg")
    }

    override fun wtf(tag: String, message: String, vararg args: Any?) {
        val msg = String.format(message, *args)
        VLog.error("ACCM: [" + tag + "] " + msg)
        CrashlyticsUtil.log("ACCM: [$tag] $msg")
    }

    /**
     * Gives the same output as the plain e overload, and the line carries only the formatted
     * message.
     */
    override fun e(tag: String, throwable: Throwable?, message: String, vararg args: Any?) {
        val msg = String.format(message, *args)
        VLog.error("ACCM: [" + tag + "] " + msg)
        CrashlyticsUtil.log("ACCM: [$tag] $msg")
    }

    override fun wtf(tag: String, throwable: Throwable?, message: String, vararg args: Any?) {
        val msg = String.format(message, *args)
        VLog.error("ACCM: [" + tag + "] " + msg)
        CrashlyticsUtil.log("ACCM: [$tag] $msg")
    }

    override fun d(tag: String, throwable: Throwable?, message: String, vararg args: Any?) {
        val msg = String.format(message, *args)
        CrashlyticsUtil.log("ACCM: [$tag] $msg")
    }

    override fun i(tag: String, throwable: Throwable?, message: String, vararg args: Any?) {
        val msg = String.format(message, *args)
        CrashlyticsUtil.log("ACCM: [$tag] $msg")
    }

    override fun v(tag: String, throwable: Throwable?, message: String, vararg args: Any?) {
        val msg = String.format(message, *args)
        CrashlyticsUtil.log("ACCM: [$tag] $msg")
    }

    override fun w(tag: String, throwable: Throwable?, message: String, vararg args: Any?) {
        val msg = String.format(message, *args)
        CrashlyticsUtil.log("ACCM: [$tag] $msg")
    }

    /**
     * Uses the throwable's message as it is, without formatting. If the throwable or its message
     * is null, nothing is written to either sink.
     */
    override fun e(tag: String, throwable: Throwable?) {
        throwable?.also {
            val msg = it.message
            if (msg != null) {
                VLog.error("ACCM: [" + tag + "] " + msg)
                CrashlyticsUtil.log("ACCM: [$tag] $msg")
            }
        }
    }

    override fun wtf(tag: String, throwable: Throwable?) {
        throwable?.also {
            val msg = it.message
            if (msg != null) {
                VLog.error("ACCM: [" + tag + "] " + msg)
                CrashlyticsUtil.log("ACCM: [$tag] $msg")
            }
        }
    }

    /**
     * Works like e(tag, throwable) but writes only the Crashlytics breadcrumb, with no VLog
     * output.
     */
    override fun d(tag: String, throwable: Throwable?) {
        throwable?.also {
            val msg = it.message
            if (msg != null) {
                CrashlyticsUtil.log("ACCM: [$tag] $msg")
            }
        }
    }

    override fun i(tag: String, throwable: Throwable?) {
        throwable?.also {
            val msg = it.message
            if (msg != null) {
                CrashlyticsUtil.log("ACCM: [$tag] $msg")
            }
        }
    }

    override fun v(tag: String, throwable: Throwable?) {
        throwable?.also {
            val msg = it.message
            if (msg != null) {
                CrashlyticsUtil.log("ACCM: [$tag] $msg")
            }
        }
    }

    /**
     * Has the same null handling as the other throwable-only overloads.
     */
    override fun w(tag: String, throwable: Throwable?) {
        throwable?.also {
            val msg = it.message
            if (msg != null) {
                CrashlyticsUtil.log("ACCM: [$tag] $msg")
            }
        }
    }
}
