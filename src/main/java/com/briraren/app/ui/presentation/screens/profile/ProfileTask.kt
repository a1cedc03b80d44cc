package com.briraren.app.ui.presentation.screens.profile

/** Background jobs of the profile screen, run by ProfileDataProvider under their TAG. */
sealed class ProfileTask {
    /** Reloads the credit cards and the user. */
    object RefreshProfileTask : ProfileTask() {
        const val TAG = "refresh_profile"
    }
}
