package com.briraren.app.core.manager

/** Names the analytics screen of an activity or presenter, read at run time by AnalyticsActivityObserver. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class AnalyticsLoggerAnnotation(
    val tag: String = "",
    val analyticsEnabled: Boolean = true,
    val fragmentContainerIdentifier: Int = -1
)
