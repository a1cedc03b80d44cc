package com.briraren.app.core.manager

import android.os.Bundle

/**
 * Class used to keep track of the current screen that is being used
 * for analytics.
 */
data class ScreenAnalyticsInformation(
    /** The analytics screen name */
    val analyticsScreenName: String?,
    /** Extra analytics information for the screen */
    val analyticsExtraInfo: Bundle?,
    /** Whether the analytics are enabled or not for the given screen */
    val analyticsEnabled: Boolean,
    /** The container identifier of the fragment that has been displayed */
    val fragmentContainerIdentifier: Int,
)
