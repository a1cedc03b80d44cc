/*
 * Shows the password dialog and returns the shared subject; updateUser takes its first emitted
 * password to retry the update.
 */
package com.briraren.app.ui.presentation.screens.profileedit

import io.reactivex.subjects.PublishSubject

internal class UpdateUserPasswordPrompt(private val provider: EditProfileDataProvider) :
    () -> PublishSubject<String> {
    override fun invoke(): PublishSubject<String> {
        (provider.presenter as EditProfilePresenter).showPassword499(null)
        return provider.passwordPublishSubject.value
    }
}
