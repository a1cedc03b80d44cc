package com.briraren.app.core.manager

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope

/**
 * A screen that works out its analytics information itself (instead of [AnalyticsLoggerAnnotation]).
 * [analyticsEnabled] and [fragmentContainerIdentifier] answer a Boolean / an Int; an override that
 * answers Unit keeps the defaults (true / -1), see [AnalyticsActivityObserver.getAnalyticsInformation].
 */
interface AsyncAnalyticsRetriever {
    fun getScreenName(): String? = null
    fun getAnalyticsExtras(): Bundle? = getAnalyticsParams()
    fun getAnalyticsParams(): Bundle? = null
    val scope: CoroutineScope? get() = null
    fun prepare() {}
    fun analyticsEnabled(): Any? = true
    fun fragmentContainerIdentifier(): Any? = -1
}
