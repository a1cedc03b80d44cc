/*
 * Finishes a successful profile update on the main thread. It caches the reloaded user, stores any
 * new password, clears the picked address, identifies the user for analytics, re-enables the
 * button and selects the profile tab.
 */
package com.briraren.app.ui.presentation.screens.profileedit

import android.os.Handler
import app.ui.dispatch.RunnableDispatcher
import com.briraren.app.core.model.UserUpdateRequest
import com.briraren.app.core.model.server.UserResult
import com.briraren.app.ui.dialog.FingerPrintDialogFragment
import com.briraren.app.ui.presentation.BottomBarable

internal class UpdateUserSuccess(
    private val provider: EditProfileDataProvider,
    private val request: UserUpdateRequest
) :
    (UserResult) -> Unit {
    override fun invoke(it: UserResult) {
        it.apply {
            provider.getUserManager().cacheUser(this)
            request.apply {
                newPassword?.also {
                    FingerPrintDialogFragment.storePassword(
                        it,
                        provider.preference.value
                    )
                }
            }
            provider.getCreateAccountManager().clear()
            (provider.presenter as EditProfilePresenter).apply {
                // This reads the user after cacheUser above, so analytics gets the just-cached
                // user.
                provider.getUserManager().user?.also { analyticsManager.identifyUser(it) }
                (view as EditProfileViewProxy).binding.confirmButton.isEnabled = true

                selectBottomCategory(BottomBarable.Category.PROFILE)
                // Handler() binds to the main looper here because the result is observed on the
                // main thread, and the dispatcher runs 200 ms later.
                request.apply { if (mobile != null) Handler().postDelayed(RunnableDispatcher(provider, 5), 200L) }
            }
        }
    }
}
